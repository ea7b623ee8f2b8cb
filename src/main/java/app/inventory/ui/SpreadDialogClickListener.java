/*
 * Dialog button listener for items selected on the spreadsheet screen. Kind 0 removes every
 * selected item from the view model's spreadsheet. After each removal it saves to the view model's
 * file and publishes the new list and count, then ends selection. Any other kind dismisses the
 * dialog and ends selection without changing data.
 */
package app.inventory.ui;

import android.content.DialogInterface;

import app.inventory.model.DataValue;
import app.inventory.adapter.ItemListAdapter;

import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadFragment;
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventorySyncViewModel;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Item;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet;

import java.util.ArrayList;

public final class SpreadDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SpreadFragment fragment;

    public SpreadDialogClickListener(SpreadFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                InventorySyncViewModel viewModel = fragment.getViewModel();
                ItemListAdapter adapter = fragment.adapter;
                ArrayList<Item> selected = adapter.selectedItems;
                // Saving and publishing happen inside the loop, so N selected items cause N writes
                // and N state updates. Three items mean three saves.
                for (Item item : selected) {
                    Spreadsheet spreadsheet = viewModel.spreadsheet;
                    if (spreadsheet != null) {
                        // The removal matches by the item's equality, so the exact objects held in
                        // selectedItems are what disappear.
                        spreadsheet.items.remove(item);
                    }
                    Spreadsheet spreadsheet2 = viewModel.spreadsheet;
                    if (spreadsheet2 != null) {
                        spreadsheet2.save(viewModel.getFile());
                    }
                    Spreadsheet spreadsheet3 = viewModel.spreadsheet;
                    // This read has no null check, unlike the two steps above, so kind 0 needs a
                    // loaded spreadsheet.
                    ArrayList<Item> items = spreadsheet3.getItems();
                    // The count is taken after the removal; removing one of 10 items gives 9.
                    viewModel.itemCount = items.size();
                    DataValue dataValue = new DataValue(items);
                    // Observers of state receive a new DataValue wrapping the current list after
                    // each removal.
                    viewModel.state.setValue(dataValue);
                }
                fragment.clearSelection();
                return;
            default:
                // The dialog is closed explicitly before selection mode ends.
                dialog.dismiss();
                fragment.clearSelection();
                return;
        }
    }
}
