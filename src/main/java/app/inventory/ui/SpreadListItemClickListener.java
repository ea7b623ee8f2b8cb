/*
 * Click handler for the three rows of the file-options dialog built by SpreadListObserver. Every
 * kind first dismisses that dialog. Kind 0 opens the spreadsheet in another app and kind 1 shares
 * it. Any other kind asks for confirmation and leaves the deletion to a DialogClickListener of
 * kind 3. The file is found by name in the spreadsheets directory and is passed to other apps as a
 * FileProvider content URI, not a file path.
 */
package app.inventory.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.inventory.model.CommonUtils;
import app.listeners.DialogClickListener;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public final class SpreadListItemClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final SpreadListFragment fragment;
    public final String fileName;

    public SpreadListItemClickListener(AlertDialog dialog, SpreadListFragment fragment, String fileName, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the chosen viewer read the
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared by the app. getUriForFile throws IllegalArgumentException for a file
                // outside the provider's configured paths.
                Uri viewUri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".provider", new File(CommonUtils.getSpreadsheetsDir(fragment.requireContext()), fileName));
                // The type lets the chooser list apps that handle this spreadsheet format.
                intent.setDataAndType(viewUri, "application/vnd.ms-excel");
                // createChooser shows a picker each time rather than going straight to a default
                // app.
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.inventory_open_with)));
                return;
            case 1:
                dialog.dismiss();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                File spreadsheetsDir = CommonUtils.getSpreadsheetsDir(fragment.requireContext());
                Uri streamUri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".provider", new File(spreadsheetsDir, fileName));
                sendIntent.setType("application/vnd.ms-excel");
                // EXTRA_STREAM is the standard extra for the content URI of a shared attachment.
                sendIntent.putExtra(Intent.EXTRA_STREAM, streamUri);
                fragment.startActivity(Intent.createChooser(sendIntent, fragment.getString(R.string.inventory_send_with)));
                return;
            default:
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle("Delete Spreadsheet");
                builder.setMessage("Are you sure you want to delete " + fileName + "?");
                // With a null listener, Cancel only closes the dialog.
                builder.setNegativeButton("Cancel", null);
                // The Delete button's work is done by DialogClickListener kind 3, given the
                // fragment and the file name.
                builder.setPositiveButton("Delete", new DialogClickListener(3, fragment, fileName));
                builder.create().show();
                return;
        }
    }
}
