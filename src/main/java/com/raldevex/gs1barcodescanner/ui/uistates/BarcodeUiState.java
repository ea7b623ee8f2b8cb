/*
 * Forms a closed set of barcode UI states: None and CheckAndProcess are stateless singletons, and
 * Success carries a list of BarcodeDataUiState. The private base constructor keeps every subclass
 * inside this class. Each subclass reaches that constructor through the public int constructor,
 * whose argument is ignored. Every state flattens itself for parcelling, and the singletons write
 * only a placeholder int.
 */
package com.raldevex.gs1barcodescanner.ui.uistates;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BarcodeUiState implements Parcelable {

    private BarcodeUiState() {}

    public static final class None extends BarcodeUiState {

        public static final None INSTANCE = new None();

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            // The 1 written here is only a placeholder. BarcodeUiStateNoneCreator reads it,
            // discards it and returns INSTANCE, so the singleton's identity survives a parcel
            // round trip.
            dest.writeInt(1);
        }

        private None() {
            super(0);
        }

        public static final Parcelable.Creator<None> CREATOR = new BarcodeUiStateNoneCreator();
    }

    /** A scan waiting to be checked; published by no screen here, ignored by the history. */
    public static final class CheckAndProcess extends BarcodeUiState {

        public static final CheckAndProcess INSTANCE = new CheckAndProcess();

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            dest.writeInt(1);
        }

        private CheckAndProcess() {
            super(0);
        }
    }

    public static final class Success extends BarcodeUiState {

        public final List<BarcodeDataUiState> scans;

        public Success(List<BarcodeDataUiState> list) {
            super(0);
            this.scans = list;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            // Uses list equality, so two Success states are equal when they hold equal scans in
            // the same order.
            return Intrinsics.areEqual(scans, ((Success) other).scans);
        }

        @Override
        public final int hashCode() {
            return scans.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(scans=" + scans + ")";
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            List<BarcodeDataUiState> list = scans;
            // The count goes first so the reader knows how many scans follow. Each scan is then
            // written inline through writeToParcel rather than writeParcelable, so no class name
            // precedes it, and the reader must call BarcodeDataUiState.CREATOR directly.
            dest.writeInt(list.size());
            Iterator<BarcodeDataUiState> iterator = list.iterator();
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(dest, flags);
            }
        }

        public static final Parcelable.Creator<Success> CREATOR = new BarcodeUiStateSuccessCreator();
    }

    public BarcodeUiState(int marker) {
        this();
    }

}
