/*
 * Inflates fragment_spread_list without a parent and collects its button, empty-list message,
 * progress bar and list by id. The fragment can then show whichever of them matches the load
 * state.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.raldevex.gs1barcodescanner.R

/** fragment_spread_list: the new-spreadsheet button, the no-spreadsheets message, progress and the list. */
class SpreadListBinding(
    val root: ConstraintLayout,
    val button: ExtendedFloatingActionButton,
    val defaultMessage: TextView,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): SpreadListBinding {
            // The root must be a ConstraintLayout, or this cast throws ClassCastException. A null
            // parent also drops the root's own layout params until it is attached.
            val view = inflater.inflate(R.layout.fragment_spread_list, null, false) as ConstraintLayout
            // Each property is paired with its id here, so renaming an id in the layout needs a
            // matching change on this line.
            return SpreadListBinding(view, view.findViewById(R.id.FloatingActionButton_addSpread),
                view.findViewById(R.id.TextView_defaultMessage), view.findViewById(R.id.ProgressBar_status),
                view.findViewById(R.id.RecyclerView_list))
        }
    }
}
