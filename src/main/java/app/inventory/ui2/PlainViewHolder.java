package app.inventory.ui2;

import android.view.View;

import q0.t0_2;

// View holder for SummaryAdapter rows.
public final class PlainViewHolder extends t0_2 {
    /**
     * Holder for SummaryAdapter rows; it wraps the card root inflated in SummaryAdapter.f and adds
     * no fields.
     */
    public PlainViewHolder(View v) {
        super(v);
    }
}
