/*
 * Turns a tap on a template's action icon into a confirmation dialog; only the Delete button leads
 * on, through the fragment and template handed to the dialog listener.
 */
package handlers

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.callbacks.ItemClickCallback
import app.inventory.ui.ConfirmDialogListener
import app.listeners.DialogClickListener
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateListFragment
import inventory.TemplateItem

/** A template's action icon: asks before deleting it (DialogClickListener's template branch deletes). */
class TemplateActionListener(private val activity: Activity, private val fragment: TemplateListFragment) : ItemClickCallback {
    override fun onItemClick(item: Any?) {
        // The item must be a TemplateItem; anything else, null included, throws on the cast.
        val template = item as TemplateItem
        AlertDialog.Builder(activity)
            .setTitle("Delete Template")
            .setMessage("Delete ${template.title}?")
            .setPositiveButton("Delete", DialogClickListener(5, fragment, template))
            .setNegativeButton("Cancel", ConfirmDialogListener(2))
            .create().show()
    }
}
