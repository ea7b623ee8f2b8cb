/*
 * Holds one scan's results as an immutable value: its id, symbology identifier, raw and
 * human-readable content, barcode format and timestamp. equals and hashCode both cover all six
 * fields, so two states are equal only when every field matches. writeToParcel flattens the fields
 * in a fixed order, and the creator in CREATOR has to read them back in that same order.
 * BarcodeUiState.Success writes lists of these inline by calling writeToParcel directly.
 */
package com.raldevex.gs1barcodescanner.ui.uistates;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevex.barcodedataparser.models.BarcodeFormat;
import com.raldevex.barcodedataparser.models.SymbologyIdentifier;

import creators.ParcelableCreator;

import hashing.HashHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class BarcodeDataUiState implements Parcelable {

    public final String scanId;
    public final SymbologyIdentifier symbologyIdentifier;
    public final String rawContent;
    public final String humanReadableInterpretation;
    public final BarcodeFormat barcodeFormat;
    public final long timestamp;

    /**
     * Parameters come in a different order from the fields and the parcel layout, with timestamp
     * and format first and content last. Callers must keep to this order, because three of the
     * arguments are Strings that the compiler cannot tell apart.
     */
    public BarcodeDataUiState(long timestamp, BarcodeFormat barcodeFormat, SymbologyIdentifier symbologyIdentifier, String scanId, String rawContent, String humanReadableInterpretation) {
        Intrinsics.checkNotNullParameter(scanId, "scanId");
        Intrinsics.checkNotNullParameter(symbologyIdentifier, "symbologyIdentifier");
        Intrinsics.checkNotNullParameter(rawContent, "rawContent");
        Intrinsics.checkNotNullParameter(humanReadableInterpretation, "humanReadableInterpretation");
        Intrinsics.checkNotNullParameter(barcodeFormat, "barcodeFormat");
        this.scanId = scanId;
        this.symbologyIdentifier = symbologyIdentifier;
        this.rawContent = rawContent;
        this.humanReadableInterpretation = humanReadableInterpretation;
        this.barcodeFormat = barcodeFormat;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BarcodeDataUiState)) {
            return false;
        }
        BarcodeDataUiState state = (BarcodeDataUiState) other;
        if (!Intrinsics.areEqual(scanId, state.scanId)) {
            return false;
        }
        // Enum fields are compared by identity, while the String fields go through
        // Intrinsics.areEqual, which also handles null.
        if (symbologyIdentifier != state.symbologyIdentifier) {
            return false;
        }
        if (!Intrinsics.areEqual(rawContent, state.rawContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(humanReadableInterpretation, state.humanReadableInterpretation)) {
            return false;
        }
        if (barcodeFormat != state.barcodeFormat) {
            return false;
        }
        return timestamp == state.timestamp;
    }

    @Override
    public final int hashCode() {
        // The long timestamp is folded to an int by XORing its high and low halves; for example,
        // 0x100000002 gives 1 ^ 2 = 3. Enum hashCode is identity-based, so the result can differ
        // between processes and must not be persisted.
        return (int) (timestamp ^ (timestamp >>> 32)) + ((barcodeFormat.hashCode() + HashHelpers.accumulate(humanReadableInterpretation, HashHelpers.accumulate(rawContent, (symbologyIdentifier.hashCode() + (scanId.hashCode() * 31)) * 31, 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        return "BarcodeDataUiState(scanId=" + scanId + ", symbologyIdentifier=" + symbologyIdentifier + ", rawContent=" + rawContent + ", humanReadableInterpretation=" + humanReadableInterpretation + ", barcodeFormat=" + barcodeFormat + ", timestamp=" + timestamp + ")";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(scanId);
        // Enums are written by name(), so the reading side has to turn the name back into the
        // constant, and a renamed constant would no longer match.
        dest.writeString(symbologyIdentifier.name());
        dest.writeString(rawContent);
        dest.writeString(humanReadableInterpretation);
        dest.writeString(barcodeFormat.name());
        dest.writeLong(timestamp);
    }

    public static final Parcelable.Creator<BarcodeDataUiState> CREATOR = new ParcelableCreator(4);

}
