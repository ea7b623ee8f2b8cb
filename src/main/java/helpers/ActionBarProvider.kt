/*
 * The bar may be null, so callers must check it first.
 */
package helpers

import androidx.appcompat.app.ActionBar

/** The host activity hands its action bar to the screens that hide and show it. */
interface ActionBarProvider {
    fun getHostActionBar(): ActionBar?
}
