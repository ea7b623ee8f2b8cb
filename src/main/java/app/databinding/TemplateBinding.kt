/*
 * Inflates fragment_template without a parent and finds its three buttons, the field list and the
 * progress bar by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldevex.gs1barcodescanner.R

/** fragment_template: add-field, cancel and save buttons, the field list and progress. */
class TemplateBinding(
    val root: ConstraintLayout,
    val addButton: Button,
    val cancelButton: Button,
    val saveButton: Button,
    val rvTemplate: RecyclerView,
    val progressBar: ProgressBar
) {
    companion object {
        fun inflate(inflater: LayoutInflater): TemplateBinding {
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            val view = inflater.inflate(R.layout.fragment_template, null, false) as ConstraintLayout
            // Save is the button with id Button_template3. rvTemplate is the view whose id is
            // FlexboxLayout_validators, and progress is ProgressBar_status.
            return TemplateBinding(view, view.findViewById(R.id.Button_addCandidate), view.findViewById(R.id.Button_cancel),
                view.findViewById(R.id.Button_template3), view.findViewById(R.id.FlexboxLayout_validators),
                view.findViewById(R.id.ProgressBar_status))
        }
    }
}
