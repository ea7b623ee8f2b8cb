/*
 * Describes one navigation step, from the spreadsheet screen to the add-item screen. The
 * navigation controller takes the destination action from getActionId and the arguments from
 * getArguments, which carries spreadsheetData under a single key.
 */
package app.inventory.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadsheetStateData;

/** Navigation action from a spreadsheet to the add-item screen, carrying the sheet and the item to add or edit. */
public final class ActionSpreadToAddItem implements NavDirections {
    public final SpreadsheetStateData.SpreadsheetData spreadsheetData;

    public ActionSpreadToAddItem(SpreadsheetStateData.SpreadsheetData spreadsheetData) {
        this.spreadsheetData = spreadsheetData;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built on every call and holds whatever the field refers to at that
        // moment.
        Bundle bundle = new Bundle();
        // The key AddItemViewModel reads from its SavedStateHandle.
        bundle.putParcelable("spreadsheetData", spreadsheetData);
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.actionSpreadFragmentToAddItemFragment;
    }
}
