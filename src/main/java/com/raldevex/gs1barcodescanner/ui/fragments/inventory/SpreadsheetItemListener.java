/*
 * Turns a clicked spreadsheet row into an InventoryBarcodeUiState and navigates to the add-item
 * screen with it. Each column is read by its header name, and an absent field or a null value
 * becomes an empty string; the selected item is packed with the view model's file name and column
 * values into a SpreadsheetData passed as the navigation argument.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory;

import app.callbacks.ItemClickCallback;

import app.inventory.model.CommonUtils;

import barcode.parser.BarcodeParser;

import app.inventory.ui.ActionSpreadToAddItem;

import com.raldevex.barcodedataparser.models.BarcodeFormat;
import com.raldevex.barcodedataparser.models.SymbologyIdentifier;
import com.raldevex.gs1barcodescanner.ui.uistates.InventoryBarcodeUiState;
import com.raldevex.gs1barcodescanner.ui.uistates.SymbolUiState;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Field;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Item;

import java.util.List;

import kotlin.collections.EmptyList;

import androidx.navigation.fragment.NavHostFragment;

public final class SpreadsheetItemListener implements ItemClickCallback {
    public final SpreadFragment spreadFragment;
    public SpreadsheetItemListener(SpreadFragment spreadFragment) {
        this.spreadFragment = spreadFragment;
    }

    @Override
    public final void onItemClick(Object item) {
        SymbolUiState symbolUiState;

        Item spreadsheetItem = (Item)item;
        Field dataField = spreadsheetItem.getField("Data");
        String data = "";

        if(dataField != null && dataField.value != null)
            data = dataField.value;
        BarcodeParser barcodeParser = spreadFragment.getViewModel().barcodeModule.result;
        try {

            Field formatField = spreadsheetItem.getField("Barcode Format");
            String formatName = "";
            if(formatField != null && formatField.value != null)
                formatName = formatField.value;
            barcodeParser.checkLicense();
            // A name with no entry in valuesByName falls back to UNKNOWN rather than failing.
            BarcodeFormat formatType = (BarcodeFormat) BarcodeFormat.valuesByName.get(formatName);
            if (formatType == null)
                formatType = BarcodeFormat.UNKNOWN;
            // The symbology identifier is chosen from the data's length and the format, not from
            // its content.
            SymbologyIdentifier identifier = barcodeParser.symbologyIdentifierFor(data.length(), formatType);
            symbolUiState = new SymbolUiState.Exists(identifier, formatType);
        } catch (IllegalArgumentException e) {
            symbolUiState = SymbolUiState.None.INSTANCE;
        }


        Field parsedField = spreadsheetItem.getField("Parsed Data");
        String parsedData = "";

        if(parsedField != null && parsedField.value != null)
            parsedData = parsedField.value;

        String dateString = "";

        Field dateField = spreadsheetItem.getField("Date and Time of entry");
        if(dateField != null && dateField.value != null)
            dateString = dateField.value;

        InventoryBarcodeUiState itemUiState = new InventoryBarcodeUiState(symbolUiState, data, parsedData, dateString);


        // The navigation target receives a list holding just this one item.
        List selectedItem = CommonUtils.listOfOne(itemUiState);

        String inventoryFileName = spreadFragment.getViewModel().fileName;
        List spreadsheetItemValues = spreadFragment.getViewModel().getSpreadsheetItemValues();
        // A null column list is replaced by an empty list, since SpreadsheetData.hashCode calls
        // hashCode on it directly.
        SpreadsheetStateData.SpreadsheetData spreadsheetData = new SpreadsheetStateData.SpreadsheetData(inventoryFileName, (List)(spreadsheetItemValues != null ? spreadsheetItemValues : EmptyList.INSTANCE), selectedItem);
        ActionSpreadToAddItem action = new ActionSpreadToAddItem(spreadsheetData);
        NavHostFragment.findNavController(spreadFragment).navigate(action);
    }
}
