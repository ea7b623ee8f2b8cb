/*
 * Rebuilds SpreadsheetData from a Parcel in the same order SpreadsheetData.writeToParcel writes
 * it: file name, column value strings, a presence flag, then a count and each
 * InventoryBarcodeUiState.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevex.gs1barcodescanner.ui.uistates.InventoryBarcodeUiState;

import java.util.ArrayList;

public final class SpreadsheetDataCreator implements Parcelable.Creator {
    @Override
    public final SpreadsheetStateData.SpreadsheetData createFromParcel(Parcel parcel) {
        String fileName = parcel.readString();
        ArrayList<String> spreadsheetItemValues = parcel.createStringArrayList();
        ArrayList itemsData;
        // Flag 0 restores a null list; flag 1 with count 0 gives an empty list, so the two cases
        // stay distinct.
        if (parcel.readInt() == 0) {
            itemsData = null;
        } else {
            int len = parcel.readInt();
            itemsData = new ArrayList<>(len);

            for(int i = 0; i != len; ++i) {
                itemsData.add(InventoryBarcodeUiState.CREATOR.createFromParcel(parcel));
            }
        }

        return new SpreadsheetStateData.SpreadsheetData(fileName, spreadsheetItemValues, itemsData);
    }

    @Override
    public final SpreadsheetStateData.SpreadsheetData[] newArray(int size) {
        return new SpreadsheetStateData.SpreadsheetData[size];
    }
}
