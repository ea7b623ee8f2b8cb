package app.inventory.ui;

import android.content.DialogInterface;

import app.views.FieldRowView;

import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateListFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.result.ResultFragment;

/**
 * SpreadClickListener creates kinds 3 and 4 as placeholder buttons, and both reach the default
 * branch.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * Any int is accepted. Kinds without a case fall to default and just return.
     */
    public ConfirmDialogListener(int i) {
        this.kind = i;
    }

    // None of these buttons does any work of its own
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                int i1 = SpreadListFragment.DEFAULT_ID;
                return;
            case 1:
                int i2 = TemplateFragment.DEFAULT_INDEX;
                return;
            case 2:
                int i3 = TemplateListFragment.DEFAULT_INDEX;
                return;
            case 7:
                int i4 = FieldRowView.DEFAULT_VALUE;
                return;
            case 8:
                int i5 = ResultFragment.DEFAULT_VALUE;
                return;
            case 9:
                int i6 = ResultFragment.DEFAULT_VALUE;
                return;
            default:
                return;
        }
    }
}
