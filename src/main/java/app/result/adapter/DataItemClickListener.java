/*
 * Handles clicks on a data row's value icon by passing the item's value to the host fragment's
 * action dialog, or an empty string when the value is null.
 */
package app.result.adapter;

import android.view.View;

import com.raldevex.gs1barcodescanner.ui.fragments.result.ResultFragment;

import barcode.result.DataItem;

public final class DataItemClickListener implements View.OnClickListener {

    /**
     * Set from the row's source, 0 for an identifier and 1 for a barcode; both switch branches do
     * the same work.
     */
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
        switch (kind) {
            case 0:
                // The adapter's host must be a ResultFragment, which holds for data-item adapters
                // built with the fragment as callback; any other host throws ClassCastException.
                ResultFragment fragment = (ResultFragment) adapter.host;
                String value = dataItem.value;
                if (value == null) {
                    value = new String();
                }
                fragment.showActionDialog(value);
                return;
            default:
                ResultFragment otherFragment = (ResultFragment) adapter.host;
                String otherValue = dataItem.value;
                if (otherValue == null) {
                    otherValue = new String();
                }
                otherFragment.showActionDialog(otherValue);
                return;
        }
    }
}
