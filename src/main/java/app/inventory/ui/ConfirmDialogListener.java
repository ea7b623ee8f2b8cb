/*
 * Supplies a listener object for dialog buttons where the button itself must act on nothing.
 * SpreadClickListener passes kinds 3 and 4, which fall to the default case. The kind is kept only
 * to pick a case.
 */
package app.inventory.ui;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ConfirmDialogListener(int kind) {
        this.kind = kind;
    }

    // None of these buttons does any work of its own
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
                return;
            default:
                return;
        }
    }
}
