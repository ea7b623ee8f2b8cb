/*
 * A plain holder with public mutable fields for the parts of one dialog. It does not build or show
 * anything, and each field stays null until a caller sets it.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/** The "Lookup/Add Barcode" dialog's parts, filled in as SpreadClickListener builds it. */
public final class DialogState {
    public View view;
    public AlertDialog.Builder builder;
    public TextInputLayout layout;
    public Dialog dialog;

    /** The barcode input, under the name the OK handler reads it by. */
    public TextInputLayout getTextField() {
        // This returns the same object as the layout field, so setting layout also changes what
        // the OK handler reads.
        return layout;
    }
}
