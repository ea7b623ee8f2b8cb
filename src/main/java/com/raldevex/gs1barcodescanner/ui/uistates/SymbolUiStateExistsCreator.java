/*
 * Rebuilds SymbolUiState.Exists from the two enum names that Exists wrote.
 */
package com.raldevex.gs1barcodescanner.ui.uistates;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevex.barcodedataparser.models.BarcodeFormat;
import com.raldevex.barcodedataparser.models.SymbologyIdentifier;

import kotlin.jvm.internal.Intrinsics;

public final class SymbolUiStateExistsCreator implements Parcelable.Creator<SymbolUiState.Exists> {
    @Override
    public final SymbolUiState.Exists createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Java evaluates arguments left to right, so the symbology name is read before the format
        // name. An unknown name makes valueOf throw IllegalArgumentException, and a null string
        // makes it throw NullPointerException.
        return new SymbolUiState.Exists(SymbologyIdentifier.valueOf(parcel.readString()), BarcodeFormat.valueOf(parcel.readString()));
    }

    @Override
    public final SymbolUiState.Exists[] newArray(int size) {
        return new SymbolUiState.Exists[size];
    }
}
