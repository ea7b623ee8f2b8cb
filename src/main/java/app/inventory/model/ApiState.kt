/*
 * Gives every load state one hydrate call, so a screen can pass along any state and only an error
 * shows something.
 */
package app.inventory.model

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A screen's load state: LoadingCondition (loading), DataValue, ErrorMessage (error) or EmptyResult (idle). */
abstract class ApiState {

    /** An error state shows its message on the screen; the others show nothing here. */
    fun hydrate(view: View, host: Context) {
        // A null message shows the text "Error".
        if (this is ErrorMessage) Snackbar.make(view, message ?: "Error", Snackbar.LENGTH_SHORT).show()
    }
}
