/*
 * Inflates fragment_template_list without a parent and gathers its button, empty message, progress
 * bar and list. A screen can then switch between them as loading ends.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.raldevex.gs1barcodescanner.R

/** fragment_template_list: the new-template button, the no-templates message, progress and the list. */
class TemplateListBinding(
    val root: ConstraintLayout,
    val button: ExtendedFloatingActionButton,
    val defaultMessage: TextView,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): TemplateListBinding {
            // The cast throws ClassCastException if the root of fragment_template_list is not a
            // ConstraintLayout.
            val view = inflater.inflate(R.layout.fragment_template_list, null, false) as ConstraintLayout
            // The empty message is TextView_defaultTemplateMessage. It is a different id from the
            // spreadsheet list's message, while the list and progress ids are shared with that
            // layout.
            return TemplateListBinding(view, view.findViewById(R.id.FloatingActionButton_addTemplate),
                view.findViewById(R.id.TextView_defaultTemplateMessage), view.findViewById(R.id.ProgressBar_status),
                view.findViewById(R.id.RecyclerView_list))
        }
    }
}
