/*
 * Turns each edit of a name field into the enabled state of the dialog's positive button.
 */
package app.inventory.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Keeps the dialog's OK button enabled only while the name field holds text. */
class DialogTextWatcher(private val editText: EditText, private val dialog: AlertDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Reads editText rather than s, so blank-only text disables OK; when getButton returns
        // null there is nothing to update.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = editText.text.isNotBlank()
    }
}
