package app.inventory.ui;

import android.os.Bundle;

import com.raldevex.gs1barcodescanner.R;

import j0.o_2;

/**
 * Navigation action from the spreadsheet list to one spreadsheet. Equality and hash use only
 * fileName.
 */
public final class ActionSpreadListToSpread implements o_2 {
    public final String fileName;
    public final int actionId;

    public ActionSpreadListToSpread(String fileName) {
        this.fileName = fileName;
        actionId = R.id.actionSpreadListFragmentToSpreadFragment;
    }

    @Override // j0.o_2
    public final Bundle a() {
        Bundle bundle = new Bundle();
        // Same key that SpreadListObserver puts for this action id.
        bundle.putString("fileName", fileName);
        return bundle;
    }

    @Override // j0.o_2
    public final int b() {
        return actionId;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ActionSpreadListToSpread)) {
            return false;
        }
        ActionSpreadListToSpread other = (ActionSpreadListToSpread) that;
        if (!z2.b_2.f(fileName, other.fileName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null fileName throws here.
        return fileName.hashCode();
    }

    @Override
    public final String toString() {
        return C0.b_2.o(new StringBuilder("ActionSpreadListFragmentToSpreadFragment(fileName="), fileName, ')');
    }
}
