/*
 * Handles clicks on the template screen, with the action fixed by the mode given at construction.
 * Mode 0 navigates back, mode 1 opens a dialog for adding a field, and any other value saves the
 * template through the fragment's view model. The add-field dialog hands its spinner and text box
 * to DialogOkListener, which reads them when OK is pressed.
 */
package app.inventory.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.navigation.fragment.findNavController
import app.inventory.fields.FieldRowFactory
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateFragment
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.saveTemplate

class TemplateClickListener: View.OnClickListener {
    private val mode: Int
    private val fragment: TemplateFragment
    constructor(fragment: TemplateFragment, mode: Int) {
        this.mode = mode
        this.fragment = fragment
    }
    override fun onClick(view: View?) {
        when(mode) {
            0 -> {
                fragment.findNavController().navigateUp()
            }
            1 -> {
                // Inflated without a parent, because the layout only serves as the dialog's
                // content view.
                val layout: View = fragment.layoutInflater.inflate(R.layout.dialog_new_object_name, null)
                val editText: EditText = layout.findViewById(R.id.new_obj_name)
                val spinner: Spinner = layout.findViewById(R.id.type_field_spinner)
                val dialogBuilder = AlertDialog.Builder(fragment.requireActivity())
                dialogBuilder.setTitle("Add New Field")
                    .setView(layout)
                    .setNegativeButton("Cancel", ConfirmDialogListener(1))
                    .setPositiveButton("OK", DialogOkListener(spinner, fragment, editText))
                // These entries are what DialogOkListener later casts to FieldType, so this list
                // must hold only FieldType values.
                val adapter = ArrayAdapter(fragment.requireContext(), android.R.layout.simple_list_item_1, FieldRowFactory.fieldTypes)
                spinner.adapter = adapter
                val dialog = dialogBuilder.create()
                editText.addTextChangedListener(DialogTextWatcher(editText, dialog))
                // getButton returns the OK button only after show has built the dialog, so
                // disabling it has to follow this call.
                dialog.show()
                // OK stays disabled until a field name is typed
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
            }
            else -> {
                // The template is saved under the fragment's "file" argument, or an empty string
                // when that argument is absent.
                fragment.viewModel.saveTemplate(fragment.arguments?.getString("file") ?: "")
            }
        }
    }
}
