/*
 * Rebuilds SymbolUiState.None by reading and dropping the placeholder int that None writes, which
 * moves the parcel position past it. It then returns the shared INSTANCE, so only one None object
 * exists per process.
 */
package com.raldevex.gs1barcodescanner.ui.uistates;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SymbolUiStateNoneCreator implements Parcelable.Creator<SymbolUiState.None> {
    @Override
    public final SymbolUiState.None createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.readInt();
        return SymbolUiState.None.INSTANCE;
    }

    @Override
    public final SymbolUiState.None[] newArray(int size) {
        return new SymbolUiState.None[size];
    }
}
