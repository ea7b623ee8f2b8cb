package app.inventory.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

// View holder used by SectionAdapter when its view type is 0
public final class HeaderViewHolder extends ViewHolder {
    /**
     * Wraps the table_display_item card root for SectionAdapter when viewType is 0.
     */
    public HeaderViewHolder(View v) {
        super(v);
    }
}
