/*
 * Rebuilds BarcodeUiState.Success by reading the scan count and then that many BarcodeDataUiState
 * entries, in the order Success wrote them.
 */
package com.raldevex.gs1barcodescanner.ui.uistates;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BarcodeUiStateSuccessCreator implements Parcelable.Creator<BarcodeUiState.Success> {
    @Override
    public final BarcodeUiState.Success createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int count = parcel.readInt();
        // A count of 0 yields an empty list, and a negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        ArrayList scans = new ArrayList(count);
        for (int i = 0; i != count; i++) {
            scans.add(BarcodeDataUiState.CREATOR.createFromParcel(parcel));
        }
        return new BarcodeUiState.Success(scans);
    }

    @Override
    public final BarcodeUiState.Success[] newArray(int size) {
        return new BarcodeUiState.Success[size];
    }
}
