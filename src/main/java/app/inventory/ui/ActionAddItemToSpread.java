/*
 * Describes one navigation step, from the add-item screen to the spreadsheet screen, that carries
 * a single spreadsheet file name. The navigation library reads getActionId for the action to
 * follow and getArguments for the Bundle the next screen receives. equals, hashCode and toString
 * look only at the file name, so two instances with the same name are equal and hash alike.
 */
package app.inventory.ui;

import android.os.Bundle;

import com.raldevex.gs1barcodescanner.R;

import androidx.navigation.NavDirections;

public final class ActionAddItemToSpread implements NavDirections {
    public final String fileName;
    public final int actionId;

    /**
     * The name is stored as given, but hashCode calls fileName.hashCode(), so hashing needs a
     * non-null name.
     */
    public ActionAddItemToSpread(String fileName) {
        this.fileName = fileName;
        actionId = R.id.actionAddItemFragmentToSpreadFragment;
    }

    @Override
    public final String toString() {
        return "ActionAddItemFragmentToSpreadFragment(fileName=" + this.fileName + ')';
    }

    @Override
    public final int hashCode() {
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
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fileName, other.fileName)) {
            return false;
        }
        return true;
    }

    @Override // NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The next screen finds the value under the key "fileName"; SpreadListObserver uses the
        // same key when it builds this Bundle by hand.
        bundle.putString("fileName", this.fileName);
        return bundle;
    }

    @Override // NavDirections
    public final int getActionId() {
        return this.actionId;
    }
}
