package app.inventory.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for summary_display_item cards, created by ItemListAdapter.onCreateViewHolder.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View v) {
        super(v);
    }
}
