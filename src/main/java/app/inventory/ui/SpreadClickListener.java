/*
 * Click handler for two buttons on the spreadsheet screen. Kind 0 builds and shows a barcode input
 * dialog. It collects the dialog's view, builder, input layout and created dialog in one
 * DialogState, and hands that state to a DialogClickListener of kind 2 for the OK button. Any
 * other kind packs the open spreadsheet's file name and item values into SpreadsheetData. It then
 * moves to the scanning screen through ActionSpreadToScanSingle.
 */
package app.inventory.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import app.dialogs.DialogState;
import app.listeners.DialogClickListener;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadsheetStateData;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.collections.EmptyList;

public final class SpreadClickListener implements View.OnClickListener {
    public final int kind;
    public final SpreadFragment fragment;

    public SpreadClickListener(SpreadFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                final androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
                final DialogState dialogState = new DialogState();
                // A null parent is passed because the dialog supplies the container for the view.
                dialogState.view = LayoutInflater.from(activity).inflate(R.layout.dialog_input, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                dialogState.builder = builder;
                // Cancel uses ConfirmDialogListener kind 3, which falls to its default case and
                // returns. AlertDialog buttons dismiss the dialog on their own.
                builder.setTitle("Lookup/Add Barcode").setView(dialogState.view).setMessage("Leave blank if your item doesn't have a barcode").setNegativeButton("Cancel", new ConfirmDialogListener(3)).setPositiveButton("OK", new ConfirmDialogListener(4));
                // The field is taken from the inflated view, so the layout must contain
                // addTextField or the cast target is null.
                TextInputLayout layout = (TextInputLayout) dialogState.view.findViewById(R.id.addTextField);
                dialogState.layout = layout;
                layout.setHint("Barcode");
                // Replaces the placeholder positive button with the lookup action
                dialogState.builder.setPositiveButton("OK", new DialogClickListener(2, dialogState, fragment));
                // dialogState.dialog is filled only here, after the DialogClickListener already
                // holds dialogState, so that listener sees it only through the shared object.
                Dialog dialog = dialogState.builder.create();
                dialogState.dialog = dialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            default:
                String fileName = fragment.getViewModel().fileName;
                List list = fragment.getViewModel().getSpreadsheetItemValues();
                // A null value list becomes an empty list, so the scan screen always gets a
                // non-null list.
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
                SpreadsheetStateData.SpreadsheetData data = new SpreadsheetStateData.SpreadsheetData(fileName, list, null);
                // The action fixes the scan mode to "INVENTORY" and carries the state object as
                // its argument.
                NavHostFragment.findNavController(fragment).navigate(new ActionSpreadToScanSingle(data));
                return;
        }
    }
}
