/*
 * Handles a tap on one ItemListAdapter card using the adapter's shared selection state: in
 * selection mode it toggles the item in the selection and refreshes that row, otherwise it passes
 * the item to the click callback.
 */
package app.inventory.adapter;

import android.view.View;

import com.raldevex.gs1barcodescanner.utils.inventory.common.Item;

import java.util.ArrayList;


public final class ItemClickListener implements View.OnClickListener {

    public final ItemListAdapter owner;
    public final Item        item;
    public final int         position;

    public ItemClickListener(ItemListAdapter owner, Item item, int position) {
        this.owner    = owner;
        this.item     = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ItemListAdapter adapter = this.owner;
        Item clicked = this.item;

        // With two items selected, tapping a third reports 3, and tapping one of the two reports
        // 1.
        if (adapter.selectionMode) {
            ArrayList selected = adapter.selectedItems;
            if (selected.contains(clicked)) {
                selected.remove(clicked);
            } else {
                selected.add(clicked);
            }

            kotlin.jvm.functions.Function1 cb = adapter.onSelectionCountChanged;
            if (cb != null) {
                cb.invoke(selected.size());
            }
            // Rebinding the tapped row updates its selection layer; the position is the one
            // captured when the row was bound.
            adapter.notifyItemRangeChanged(this.position, 1, null);
        } else {
            kotlin.jvm.functions.Function1 cb = adapter.onItemClick;
            if (cb != null) {
                cb.invoke(clicked);
            }
        }
    }
}
