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

/**
 * Handles the rows of a spreadsheet's options dialog. Kind 0 opens the file, kind 1 sends it, and
 * others ask before deleting. Each kind first dismisses the options dialog.
 */
public final class SpreadListItemClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final SpreadListFragment fragment;
    public final String value;

    public SpreadListItemClickListener(AlertDialog dialog, SpreadListFragment spreadListFragment, String str, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.fragment = spreadListFragment;
        this.value = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        String value = this.value;
        SpreadListFragment host = this.fragment;
        AlertDialog dialog = this.dialog;
        switch (i) {
            case 0:
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW");
                // The read grant lets the chosen viewer read the
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".provider". It must match a FileProvider
                // declared by the app, or getUriForFile throws.
                Uri uriB = FileProvider.getUriForFile(host.requireContext(), host.requireContext().getPackageName() + ".provider", new File(CommonUtils.getSpreadsheetsDir(host.requireContext()), value));
                intent.setDataAndType(uriB, "application/vnd.ms-excel");
                host.startActivity(Intent.createChooser(intent, host.getString(R.string.inventory_open_with)));
                return;
            case 1:
                dialog.dismiss();
                Intent intent2 = new Intent("android.intent.action.SEND");
                File spreadsheetsDir = CommonUtils.getSpreadsheetsDir(host.requireContext());
                Uri uriB2 = FileProvider.getUriForFile(host.requireContext(), host.requireContext().getPackageName() + ".provider", new File(spreadsheetsDir, value));
                intent2.setType("application/vnd.ms-excel");
                // SEND carries no data URI, so the file travels in EXTRA_STREAM.
                intent2.putExtra("android.intent.extra.STREAM", uriB2);
                host.startActivity(Intent.createChooser(intent2, host.getString(R.string.inventory_send_with)));
                return;
            default:
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(host.requireContext());
                builder.setTitle("Delete Spreadsheet");
                builder.setMessage("Are you sure you want to delete " + value + "?");
                builder.setNegativeButton("Cancel", null);
                // Deletion runs only from Delete. Cancel has no listener and just closes the
                // dialog.
                builder.setPositiveButton("Delete", new DialogClickListener(3, host, value));
                builder.create().show();
                return;
        }
    }
}
