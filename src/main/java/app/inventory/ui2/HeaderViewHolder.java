package app.inventory.ui2;

import android.view.View;

import q0.t0_2;

// View holder used by SectionAdapter when its view type is 0
public final class HeaderViewHolder extends t0_2 {
    /**
     * Wraps the table_display_item card root for SectionAdapter when viewType is 0.
     */
    public HeaderViewHolder(View v) {
        super(v);
    }
}
