/*
 * Forms a closed set of symbol states: Exists carries a symbology identifier and a barcode format,
 * and None is a stateless singleton. The private base constructor keeps every subclass inside this
 * class, and subclasses reach it through the public int constructor. Each subclass has its own
 * creator, and its writeToParcel layout must match what that creator reads.
 */
package com.raldevex.gs1barcodescanner.ui.uistates;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevex.barcodedataparser.models.BarcodeFormat;
import com.raldevex.barcodedataparser.models.SymbologyIdentifier;

import kotlin.jvm.internal.Intrinsics;

public abstract class SymbolUiState implements Parcelable {

    private SymbolUiState() {}

    public static final class Exists extends SymbolUiState {

        public final SymbologyIdentifier symbologyIdentifier;
        public final BarcodeFormat barcodeFormat;

        public Exists(SymbologyIdentifier symbologyIdentifier, BarcodeFormat barcodeFormat) {
            super(0);
            Intrinsics.checkNotNullParameter(symbologyIdentifier, "symbologyIdentifier");
            Intrinsics.checkNotNullParameter(barcodeFormat, "barcodeFormat");
            this.symbologyIdentifier = symbologyIdentifier;
            this.barcodeFormat = barcodeFormat;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Exists)) {
                return false;
            }
            Exists exists = (Exists) other;
            if (symbologyIdentifier != exists.symbologyIdentifier) {
                return false;
            }
            return barcodeFormat == exists.barcodeFormat;
        }

        @Override
        public final int hashCode() {
            // Enum hashCode is identity-based, so this value is stable within a process but can
            // differ between runs.
            return barcodeFormat.hashCode() + (symbologyIdentifier.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "Exists(symbologyIdentifier=" + symbologyIdentifier + ", barcodeFormat=" + barcodeFormat + ")";
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            // Both enums are written by name, symbology first, which is the order
            // SymbolUiStateExistsCreator reads them in.
            dest.writeString(symbologyIdentifier.name());
            dest.writeString(barcodeFormat.name());
        }

        public static final Parcelable.Creator<Exists> CREATOR = new SymbolUiStateExistsCreator();
    }

    public static final class None extends SymbolUiState {

        public static final None INSTANCE = new None();

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            // This int is only a placeholder; SymbolUiStateNoneCreator discards it and returns
            // INSTANCE.
            dest.writeInt(1);
        }

        private None() {
            super(0);
        }

        public static final Parcelable.Creator<None> CREATOR = new SymbolUiStateNoneCreator();
    }

    /**
     * The marker is ignored and only gives the nested subclasses a constructor to call with
     * super(0).
     */
    public SymbolUiState(int marker) {
        this();
    }
}
