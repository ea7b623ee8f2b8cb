package app.inventory.ui2;

import android.view.View;

import q0.t0_2;

/**
 * Holder for summary_display_item cards, created by ItemListAdapter.f.
 */
public final class ItemViewHolder extends t0_2 {
    public ItemViewHolder(View v) {
        super(v);
    }
}
