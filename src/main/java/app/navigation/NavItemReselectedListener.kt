/*
 * Handles a repeat tap on the current bottom navigation item by ignoring it.
 */
package app.navigation

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Reselecting the bottom navigation item of the screen shown does nothing, so the screen is not opened again. */
class NavItemReselectedListener(val kind: Int) : BottomNavigationView.OnNavigationItemReselectedListener {
    /**
     * While this listener is set, BottomNavigationView sends a repeat tap here instead of to the
     * selection listener.
     */
    override fun onNavigationItemReselected(item: MenuItem) {}
}
