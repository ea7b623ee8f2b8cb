/*
 * Holds one inventory entry as an immutable record: a symbol state, raw and human-readable
 * content, and a date-time string. Equality and hashing cover all four fields. writeToParcel
 * stores the symbol state through writeParcelable and then the three strings, and the
 * ParcelableCreator built with 6 reads them back.
 */
package com.raldevex.gs1barcodescanner.ui.uistates;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelableCreator;

import hashing.HashHelpers;

import app.ui.layout.StringHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryBarcodeUiState implements Parcelable {

    public final SymbolUiState symbolUiState;
    public final String rawContent;
    public final String humanReadableInterpretation;
    /**
     * Kept as text rather than as a numeric timestamp, so it is compared and parcelled as a plain
     * String.
     */
    public final String dateTime;

    public InventoryBarcodeUiState(SymbolUiState symbolUiState, String rawContent, String humanReadableInterpretation, String dateTime) {
        Intrinsics.checkNotNullParameter(symbolUiState, "symbolUiState");
        Intrinsics.checkNotNullParameter(rawContent, "rawContent");
        Intrinsics.checkNotNullParameter(humanReadableInterpretation, "humanReadableInterpretation");
        Intrinsics.checkNotNullParameter(dateTime, "dateTime");
        this.symbolUiState = symbolUiState;
        this.rawContent = rawContent;
        this.humanReadableInterpretation = humanReadableInterpretation;
        this.dateTime = dateTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InventoryBarcodeUiState)) {
            return false;
        }
        InventoryBarcodeUiState state = (InventoryBarcodeUiState) other;
        // symbolUiState is either the None singleton or an Exists value. Exists compares its two
        // enums, so two separately built Exists values with the same enums count as equal here.
        if (!Intrinsics.areEqual(symbolUiState, state.symbolUiState)) {
            return false;
        }
        if (!Intrinsics.areEqual(rawContent, state.rawContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(humanReadableInterpretation, state.humanReadableInterpretation)) {
            return false;
        }
        return Intrinsics.areEqual(dateTime, state.dateTime);
    }

    @Override
    public final int hashCode() {
        return dateTime.hashCode() + HashHelpers.accumulate(humanReadableInterpretation, HashHelpers.accumulate(rawContent, symbolUiState.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return StringHelpers.appendStringChar(new StringBuilder("InventoryBarcodeUiState(symbolUiState=").append(symbolUiState).append(", rawContent=").append(rawContent).append(", humanReadableInterpretation=").append(humanReadableInterpretation).append(", dateTime="), dateTime, ')');
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // writeParcelable records the concrete class name before the contents, so the reader can
        // choose the right CREATOR for Exists or None. The three strings follow in this fixed
        // order.
        dest.writeParcelable(symbolUiState, flags);
        dest.writeString(rawContent);
        dest.writeString(humanReadableInterpretation);
        dest.writeString(dateTime);
    }

    public static final Parcelable.Creator<InventoryBarcodeUiState> CREATOR = new ParcelableCreator(6);

}
