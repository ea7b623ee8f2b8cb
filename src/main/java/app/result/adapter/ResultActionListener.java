/*
 * Handles the two clicks on a result card, with the mode chosen by the order of the constructor
 * arguments: holder then adapter gives mode 0, and adapter then holder gives mode 1.
 */
package app.result.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.gs1barcodescanner.ui.fragments.result.ResultFragment;

import barcode.result.BarcodeItem;
import barcode.result.BarcodeResult;
import kotlin.jvm.internal.Intrinsics;

public final class ResultActionListener implements View.OnClickListener {
    public final int mode;
    public final ResultHeaderViewHolder holder;
    public final BarcodeItemAdapter adapter;

    public ResultActionListener(ResultHeaderViewHolder holder, BarcodeItemAdapter adapter) {
        this.mode = 0;
        this.holder = holder;
        this.adapter = adapter;
    }

    public ResultActionListener(BarcodeItemAdapter adapter, ResultHeaderViewHolder holder) {
        this.mode = 1;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The position is read at click time so the current item is used after the list
                // changes. NO_POSITION, which RecyclerView reports when the holder has no current
                // adapter position, makes the click do nothing.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The dialog gets the symbology identifier code joined directly to the raw
                    // data.
                    BarcodeResult barcodeResult = ((BarcodeItem) adapter.items.get(position)).result;
                    ((ResultFragment) adapter.callback)
                            .showActionDialog(Intrinsics.stringPlus(barcodeResult.symbologyIdentifier.code, barcodeResult.data));
                    return;
                }
                return;
            // Mode 1 copies whatever the status line currently shows.
            default:
                ((ResultFragment) adapter.callback).copyToClipboard(holder.statusText.getText().toString(), true);
                return;
        }
    }
}
