/*
 * Plain holder for SectionAdapter's templates_section_item cards, used when its viewType is not 0.
 */
package app.inventory.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

// View holder used by SectionAdapter
public final class SectionViewHolder extends ViewHolder {
    public SectionViewHolder(View v) {
        super(v);
    }
}
