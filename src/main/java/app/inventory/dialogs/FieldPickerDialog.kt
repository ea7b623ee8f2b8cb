/*
 * Builds the sort dialog's view and builder in the constructor, with the spinner already filled
 * and preselected. The caller adds a positive button, creates the dialog, stores it in dialog and
 * reads spinner and checkBox when it is confirmed.
 */
package app.inventory.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader

/**
 * The sort picker: a spinner of the fields (the key field selected first) and a "descending"
 * box. The caller adds the OK button to [builder] and keeps the created dialog in [dialog].
 */
class FieldPickerDialog(activity: Context?, fields: ArrayList<FieldHeader>, keyField: FieldHeader, val includeHeader: Boolean) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_field_picker, null)
    val spinner: Spinner = view.findViewById(R.id.fieldSpinner)
    val checkBox: CheckBox = view.findViewById(R.id.descendingCheckBox)
    /**
     * The !! makes a null context throw NullPointerException.
     */
    val builder: AlertDialog.Builder = AlertDialog.Builder(activity!!).setTitle("Sort by").setView(view).setNegativeButton("Cancel", null)
    /**
     * This stays null until the caller creates the dialog from builder and assigns it.
     */
    var dialog: AlertDialog? = null

    /**
     * init runs after the property initialisers above, so spinner has already been found when the
     * adapter is set.
     */
    init {
        spinner.adapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, fields)
        // indexOf gives -1 when keyField is not in the list, and maxOf turns that into 0, the
        // first field.
        spinner.setSelection(maxOf(fields.indexOf(keyField), 0))
    }
}
