/*
 * Holds the views of one data-item row: a labeled value field and a second field for the
 * identifier title. Each sits inside a TextInputLayout whose end icon the adapter wires on bind.
 */
package app.result.adapter;

import android.view.View;

import com.raldevex.gs1barcodescanner.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class DataItemViewHolder extends ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final TextInputLayout extraLayout;
    public final TextInputEditText extraInput;
    public final BarcodeDataAdapter adapter;
    public final TextInputLayout valueLayout;
    public final TextInputEditText valueText;

    public DataItemViewHolder(BarcodeDataAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        valueLayout = itemView.findViewById(R.id.textInputLayout);
        valueText = itemView.findViewById(R.id.editText);

        extraLayout = itemView.findViewById(R.id.textInputLayout2);
        extraInput = itemView.findViewById(R.id.editText2);
        // Starts visible; BarcodeDataAdapter sets it again on each bind and hides it for items
        // from the barcode source.
        extraLayout.setVisibility(View.VISIBLE);
    }
}
