/*
 * Defines a Parcelable state type whose only subclass here, SpreadsheetData, carries a file name,
 * a list of column value strings and an optional list of InventoryBarcodeUiState items between
 * screens. Equality and hashing cover all three fields, and writeToParcel emits the layout that
 * SpreadsheetDataCreator reads back.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevex.gs1barcodescanner.ui.uistates.InventoryBarcodeUiState;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class SpreadsheetStateData implements Parcelable {
    /**
     * Private, so only classes nested here can extend it.
     */
    private SpreadsheetStateData() {}

    public static final class SpreadsheetData extends SpreadsheetStateData {
        public static final Parcelable.Creator<SpreadsheetStateData.SpreadsheetData> CREATOR = new SpreadsheetDataCreator();
        public final String fileName;
        public final List spreadsheetItemValues;
        /**
         * May be null; null is written and hashed differently from an empty list.
         */
        public List itemsData;

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final String toString() {
            return "SpreadsheetData(fileName=" + this.fileName + ", spreadsheetItemValues=" + this.spreadsheetItemValues + ", itemsData=" + this.itemsData + ')';
        }

        @Override
        public final int hashCode() {
            // fileName and spreadsheetItemValues must be non-null here, while a null itemsData
            // contributes 0.
            int result = this.fileName.hashCode();
            result = result * 31 + this.spreadsheetItemValues.hashCode();
            return result * 31 + (this.itemsData == null ? 0 : this.itemsData.hashCode());
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SpreadsheetData)) {
                return false;
            } else {
                SpreadsheetData data = (SpreadsheetData)other;
                // Intrinsics.areEqual compares null-safely, so two null fields count as equal.
                if (!Intrinsics.areEqual(this.fileName, data.fileName)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.spreadsheetItemValues, data.spreadsheetItemValues)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.itemsData, data.itemsData)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        public SpreadsheetData(String fileName, List spreadsheetItemValues, List itemsData) {
            this.fileName = fileName;
            this.spreadsheetItemValues = spreadsheetItemValues;
            this.itemsData = itemsData;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fileName);
            // Elements are written as strings, so the list must hold only strings.
            dest.writeStringList(this.spreadsheetItemValues);
            List items = this.itemsData;
            if (items == null) {
                dest.writeInt(0);
            } else {
                // Flag 1, then the count, then each item in list order; each element must be an
                // InventoryBarcodeUiState or the cast in the loop fails.
                dest.writeInt(1);
                dest.writeInt(items.size());
                for (InventoryBarcodeUiState state : (List<InventoryBarcodeUiState>) items) {
                    state.writeToParcel(dest, flags);
                }
            }

        }
    }
}
