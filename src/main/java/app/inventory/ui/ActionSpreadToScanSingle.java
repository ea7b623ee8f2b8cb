/*
 * Describes the navigation step from the spreadsheet screen to the scanning screen. It carries a
 * fixed scan mode and the state of the open spreadsheet. SpreadClickListener builds the state from
 * the file name and item values and passes it here. getArguments stores the mode as a string and
 * the state as Parcelable or Serializable, depending on what its declared type implements. equals
 * and hashCode cover both fields.
 */
package app.inventory.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadsheetStateData;

import androidx.navigation.NavDirections;

import java.io.Serializable;

public final class ActionSpreadToScanSingle implements NavDirections {
    public final String scanMode;
    public final SpreadsheetStateData spreadsheetData;
    public final int actionId;

    /**
     * Only the SpreadsheetData subtype is accepted, though the field has the wider type. scanMode
     * is always "INVENTORY" for objects made here.
     */
    public ActionSpreadToScanSingle(SpreadsheetStateData.SpreadsheetData spreadsheetData) {
        this.scanMode = "INVENTORY";
        this.spreadsheetData = spreadsheetData;
        this.actionId = R.id.actionSpreadFragmentToScanFragment;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ActionSpreadFragmentToScanSingleFragment(scanMode=");
        sb.append(this.scanMode);
        sb.append(", spreadsheetData=");
        sb.append(this.spreadsheetData);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination: hash = scanMode.hashCode() * 31 + state hash.
        // A null state adds 0, so it hashes as "INVENTORY".hashCode() * 31.
        int result = this.scanMode.hashCode() * 31;
        final SpreadsheetStateData spreadsheetData = this.spreadsheetData;
        return result + (spreadsheetData == null ? 0 : spreadsheetData.hashCode());
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ActionSpreadToScanSingle)) {
            return false;
        }
        ActionSpreadToScanSingle other = (ActionSpreadToScanSingle) that;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.scanMode, other.scanMode)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.spreadsheetData, other.spreadsheetData)) {
            return false;
        }
        return true;
    }

    @Override // NavDirections
    public final Bundle getArguments() {
        final Bundle bundle = new Bundle();
        bundle.putString("scanMode", this.scanMode);
        // The test looks at the declared class, not the stored object, so every instance takes the
        // same branch. Parcelable wins when the type implements both interfaces. When it
        // implements neither, an UnsupportedOperationException is thrown instead of returning a
        // Bundle.
        if (Parcelable.class.isAssignableFrom(SpreadsheetStateData.class)) {
            bundle.putParcelable("spreadsheetData", this.spreadsheetData);
        } else {
            if (!Serializable.class.isAssignableFrom(SpreadsheetStateData.class)) {
                throw new UnsupportedOperationException(SpreadsheetStateData.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            bundle.putSerializable("spreadsheetData", (Serializable) this.spreadsheetData);
        }
        return bundle;
    }

    @Override // NavDirections
    public final int getActionId() {
        return this.actionId;
    }
}
