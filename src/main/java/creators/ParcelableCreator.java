/*
 * Rebuilds the app's parcelable UI states from parcels and makes their arrays, one instance per
 * kind. Each case must read the fields in exactly the order the matching writeToParcel wrote them,
 * because a Parcel holds no field names. Kinds other than 4, 5 and 6 throw
 * IllegalArgumentException from both methods.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevex.barcodedataparser.models.BarcodeFormat;
import com.raldevex.barcodedataparser.models.SymbologyIdentifier;
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState;
import com.raldevex.gs1barcodescanner.ui.uistates.BillingPeriod;
import com.raldevex.gs1barcodescanner.ui.uistates.InventoryBarcodeUiState;
import com.raldevex.gs1barcodescanner.ui.uistates.SymbolUiState;

/**
 * The CREATOR of the app's parcelable classes, chosen by kind: 4 = BarcodeDataUiState, 5 = BillingPeriod,
 * 6 = InventoryBarcodeUiState.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Fixed at construction; both methods switch on it on every call.
     */
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 4: {
                // The order BarcodeDataUiState.writeToParcel writes.
                String scanId = source.readString();
                // The string read must be the exact name of a SymbologyIdentifier constant.
                SymbologyIdentifier symbologyIdentifier = SymbologyIdentifier.valueOf(source.readString());
                String rawContent = source.readString();
                String humanReadableInterpretation = source.readString();
                BarcodeFormat barcodeFormat = BarcodeFormat.valueOf(source.readString());
                // The timestamp is read last but passed first, following the constructor's order
                // rather than the parcel's.
                return new BarcodeDataUiState(source.readLong(), barcodeFormat, symbologyIdentifier, scanId, rawContent, humanReadableInterpretation);
            }
            case 5:
                // The order BillingPeriod.writeToParcel writes: code, then description.
                return new BillingPeriod(source.readString(), source.readString());
            case 6:
                // The order InventoryBarcodeUiState.writeToParcel writes: the symbol state, then three strings.
                return new InventoryBarcodeUiState((SymbolUiState) source.readParcelable(SymbolUiState.class.getClassLoader()),
                        source.readString(), source.readString(), source.readString());
            default:
                throw new IllegalArgumentException("No parcelable of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Each array is of the kind's concrete class and starts filled with nulls.
        switch (kind) {
            case 4:
                return new BarcodeDataUiState[size];
            case 5:
                return new BillingPeriod[size];
            case 6:
                return new InventoryBarcodeUiState[size];
            default:
                throw new IllegalArgumentException("No parcelable of kind " + kind);
        }
    }
}
