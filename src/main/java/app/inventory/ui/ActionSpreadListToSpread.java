/*
 * Describes one navigation step, from the spreadsheet list to the spreadsheet screen, that carries
 * a single spreadsheet file name. The navigation library reads getActionId for the action and
 * getArguments for the Bundle handed to the spreadsheet screen. Equality, hash and text form
 * depend only on the file name.
 */
package app.inventory.ui;

import android.os.Bundle;

import com.raldevex.gs1barcodescanner.R;

import androidx.navigation.NavDirections;

public final class ActionSpreadListToSpread implements NavDirections {
    public final String fileName;
    public final int actionId;

    public ActionSpreadListToSpread(String fileName) {
        this.fileName = fileName;
        // SpreadListObserver navigates with this same action id and key directly, so both routes
        // give the spreadsheet screen identical arguments.
        actionId = R.id.actionSpreadListFragmentToSpreadFragment;
    }

    @Override // NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("fileName", fileName);
        return bundle;
    }

    @Override // NavDirections
    public final int getActionId() {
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
        if (!kotlin.jvm.internal.Intrinsics.areEqual(fileName, other.fileName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the name alone, so it needs a non-null name, in line with equals.
        return fileName.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionSpreadListFragmentToSpreadFragment(fileName=" + fileName + ")";
    }
}
