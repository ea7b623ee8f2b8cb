/*
 * Plain holder that wraps a Field row view for MultiTypeAdapter view type 0.
 */
package app.inventory.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public RowViewHolder(View v) {
        super(v);
    }
}
