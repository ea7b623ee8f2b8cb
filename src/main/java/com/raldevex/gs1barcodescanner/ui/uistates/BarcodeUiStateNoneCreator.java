/*
 * Rebuilds BarcodeUiState.None from a parcel by consuming the placeholder int that None writes,
 * which moves the parcel position past it. It returns the shared INSTANCE rather than a new
 * object.
 */
package com.raldevex.gs1barcodescanner.ui.uistates;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BarcodeUiStateNoneCreator implements Parcelable.Creator<BarcodeUiState.None> {
    @Override
    public final BarcodeUiState.None createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.readInt();
        return BarcodeUiState.None.INSTANCE;
    }

    @Override
    public final BarcodeUiState.None[] newArray(int size) {
        return new BarcodeUiState.None[size];
    }
}
