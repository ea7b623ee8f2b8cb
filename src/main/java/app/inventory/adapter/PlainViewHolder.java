package app.inventory.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

// View holder for SummaryAdapter rows.
public final class PlainViewHolder extends ViewHolder {
    /**
     * Holder for SummaryAdapter rows; it wraps the card root inflated in SummaryAdapter.onCreateViewHolder and adds
     * no fields.
     */
    public PlainViewHolder(View v) {
        super(v);
    }
}
