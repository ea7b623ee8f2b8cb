/*
 * Starts selection mode from a long press on an ItemListAdapter card. It signals onSelectionStart
 * with true, adds the item to the shared selection if it is absent, reports the new count and
 * rebinds the row.
 */
package app.inventory.adapter;

import android.view.View;

import com.raldevex.gs1barcodescanner.utils.inventory.common.Item;

import java.util.ArrayList;


public final class ItemLongClickListener implements View.OnLongClickListener {

    public final ItemListAdapter owner;
    public final Item        item;
    public final int         position;

    public ItemLongClickListener(ItemListAdapter owner, Item item, int position) {
        this.owner    = owner;
        this.item     = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        ItemListAdapter adapter = this.owner;
        Item clicked = this.item;

        kotlin.jvm.functions.Function1 startTouch = adapter.onSelectionStart;
        if (startTouch != null) {
            startTouch.invoke(true);
        }

        ArrayList selected = adapter.selectedItems;
        // The contains guard keeps a repeated long press from adding the item twice, so the count
        // stays the same.
        if (!selected.contains(clicked)) {
            selected.add(clicked);
        }

        kotlin.jvm.functions.Function1 cb = adapter.onSelectionCountChanged;
        if (cb != null) {
            cb.invoke(selected.size());
        }

        adapter.selectionMode = true;
        adapter.notifyItemRangeChanged(this.position, 1, null);
        // Returning true consumes the long press.
        return true;
    }
}
