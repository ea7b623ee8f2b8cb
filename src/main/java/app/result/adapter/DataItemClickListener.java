package app.result.adapter;

import android.view.View;

import com.raldevex.gs1barcodescanner.ui.fragments.result.ResultFragment;

import barcode.result.DataItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the action dialog for one data row's value. Both kinds behave the same; the kind only
 * records which row type created the listener.
 */
public final class DataItemClickListener implements View.OnClickListener {

    public final int kind;
    public final BarcodeDataAdapter adapter;
    public final DataItem dataItem;

    public DataItemClickListener(BarcodeDataAdapter barcodeDataAdapter, DataItem dataItem, int kind) {
        this.kind = kind;
        this.adapter = barcodeDataAdapter;
        this.dataItem = dataItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        DataItem dataItem = this.dataItem;
        BarcodeDataAdapter barcodeDataAdapter = this.adapter;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(barcodeDataAdapter, "this$0");
                Intrinsics.checkNotNullParameter(dataItem, "$dataItem");
                // The adapter's host must be a ResultFragment, so only adapters built with a
                // ResultCallback may create these listeners.
                ResultCallback resultCallback = (ResultCallback) barcodeDataAdapter.host;
                String value = dataItem.value;
                // A null value is passed on as an empty string, so the dialog never receives null.
                if (value == null) {
                    value = new String();
                }
                ((ResultFragment) resultCallback).showActionDialog(value);
                return;
            default:
                Intrinsics.checkNotNullParameter(barcodeDataAdapter, "this$0");
                Intrinsics.checkNotNullParameter(dataItem, "$dataItem");
                ResultCallback otherCallback = (ResultCallback) barcodeDataAdapter.host;
                String otherValue = dataItem.value;
                if (otherValue == null) {
                    otherValue = new String();
                }
                ((ResultFragment) otherCallback).showActionDialog(otherValue);
                return;
        }
    }
}
