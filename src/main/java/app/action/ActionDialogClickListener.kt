/*
 * Turns a tap on one action-dialog row into an Intent for the given text, starts that Intent from
 * the fragment and then closes the dialog.
 */
package app.action

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.raldevex.gs1barcodescanner.ui.fragments.result.ResultFragment

/** A row of the result screen's action dialog: 0 opens the text in a browser, 1 hands it to another app; either closes the dialog. */
class ActionDialogClickListener(
    val fragment: ResultFragment,
    val text: String,
    val dialog: AlertDialog,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any kind other than 0 takes the share path, not only kind 1.
        val intent = when (kind) {
            // Uri.parse does not check the text, so text that is not an address still reaches
            // ACTION_VIEW and may find no handler.
            0 -> Intent(Intent.ACTION_VIEW, Uri.parse(text))
            else -> Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
        }
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // nothing opens this text
        }
        // The dismiss comes after the try, so the dialog closes whether or not an app accepted the
        // Intent.
        dialog.dismiss()
    }
}
