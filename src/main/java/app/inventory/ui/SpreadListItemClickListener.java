package app.inventory.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.inventory.model.CommonUtils;
import app.listeners.DialogClickListener;

import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment;

import h.O_2;

import java.io.File;

/**
 * Handles the rows of a spreadsheet's options dialog. Kind 0 opens the file, kind 1 sends it, and
 * others ask before deleting. Each kind first dismisses the options dialog.
 */
public final class SpreadListItemClickListener implements View.OnClickListener {
    public final int kind;
    public final h.n_2 dialog;
    public final SpreadListFragment fragment;
    public final String value;

    public SpreadListItemClickListener(h.n_2 dialog, SpreadListFragment spreadListFragment, String str, int i) {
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
        O_2 dialog = this.dialog;
        switch (i) {
            case 0:
                int i2 = SpreadListFragment.DEFAULT_ID;
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen viewer read the
                // content URI.
                intent.addFlags(1);
                // The authority is the package name plus ".provider". It must match a FileProvider
                // declared by the app, or getUriForFile throws.
                Uri uriB = FileProvider.getUriForFile(host.c0(), host.c0().getPackageName() + ".provider", new File(CommonUtils.getSpreadsheetsDir(host.c0()), value));
                intent.setDataAndType(uriB, "application/vnd.ms-excel");
                host.l0(Intent.createChooser(intent, host.w(2131951739)));
                return;
            case 1:
                int i3 = SpreadListFragment.DEFAULT_ID;
                dialog.dismiss();
                Intent intent2 = new Intent("android.intent.action.SEND");
                File spreadsheetsDir = CommonUtils.getSpreadsheetsDir(host.d0());
                Uri uriB2 = FileProvider.getUriForFile(host.c0(), host.c0().getPackageName() + ".provider", new File(spreadsheetsDir, value));
                intent2.setType("application/vnd.ms-excel");
                // SEND carries no data URI, so the file travels in EXTRA_STREAM.
                intent2.putExtra("android.intent.extra.STREAM", uriB2);
                host.l0(Intent.createChooser(intent2, host.w(2131951740)));
                return;
            default:
                int i4 = SpreadListFragment.DEFAULT_ID;
                dialog.dismiss();
                h.m_2 builder = new h.m_2(host.c0());
                builder.o("Delete Spreadsheet");
                builder.j("Are you sure you want to delete " + value + "?");
                builder.l("Cancel", null);
                // Deletion runs only from Delete. Cancel has no listener and just closes the
                // dialog.
                builder.m("Delete", new DialogClickListener(3, host, value));
                builder.f().show();
                return;
        }
    }
}
