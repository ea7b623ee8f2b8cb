package app.inventory.ui;

import android.os.Bundle;

import com.raldevex.gs1barcodescanner.R;

import j0.o_2;

/**
 * Navigation action that carries a spreadsheet file name. Equality and hash depend only on
 * fileName, so the fixed action id never affects them.
 */
public final class ActionAddItemToSpread implements o_2 {
    public final String fileName;
    public final int actionId;

    public ActionAddItemToSpread(String fileName) {
        this.fileName = fileName;
        actionId = R.id.actionAddItemFragmentToSpreadFragment;
    }

    @Override
    public final String toString() {
        return C0.b_2.o(new StringBuilder("ActionAddItemFragmentToSpreadFragment(fileName="), this.fileName, ')');
    }

    @Override
    public final int hashCode() {
        final String fileName = this.fileName;
        // A null fileName throws here.
        return fileName.hashCode();
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ActionAddItemToSpread)) {
            return false;
        }
        ActionAddItemToSpread other = (ActionAddItemToSpread) that;
        if (!z2.b_2.f(this.fileName, other.fileName)) {
            return false;
        }
        return true;
    }

    @Override // j0.o_2
    public final Bundle a() {
        Bundle bundle = new Bundle();
        // This is the same key that ActionSpreadListToSpread and SpreadListObserver use when
        // navigating to the spreadsheet screen.
        bundle.putString("fileName", this.fileName);
        return bundle;
    }

    @Override // j0.o_2
    public final int b() {
        return this.actionId;
    }
}
