/*
 * Binds each Item to a summary_display_item card that holds a nested list of its field rows, and
 * owns the selection state that ItemClickListener and ItemLongClickListener read and change. A
 * long press adds the item to selectedItems and turns on selectionMode. After that, taps toggle
 * membership, and each change rebinds the row so its layer view follows selectedItems.
 */
package app.inventory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Field;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Item;
import com.google.android.material.card.MaterialCardView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import cards.CardBinding;
import app.listeners.ClickDispatcher;
import kotlin.jvm.functions.Function1;

// Renders collections of items (multiple field rows) with selection support.
public final class ItemListAdapter extends RecyclerView.Adapter {

    /**
     * Row source; getItemCount() returns its size.
     */
    public final ArrayList<Item> items = new ArrayList<>();

    /**
     * Selected items are matched with equals by contains and remove; the listeners report the
     * list's size to onSelectionCountChanged.
     */
    public final ArrayList<Item> selectedItems = new ArrayList<>();
    /**
     * Set by ItemLongClickListener; while it is true, taps toggle selection instead of calling
     * onItemClick.
     */
    public boolean selectionMode;

    public Function1 onSelectionCountChanged;
    public Function1 onItemClick;
    public Function1 onSelectionStart;

    public ItemListAdapter(FragmentActivity host) {}

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardBinding binding = CardBinding.bindItem(((ItemViewHolder) holder).itemView);
        Item item = items.get(position);

        // A fresh field adapter with view type 0 is built on every bind, so the nested list always
        // shows this item's fields.
        MultiTypeAdapter fieldAdapter = new MultiTypeAdapter();
        ArrayList fields = new ArrayList();

        // Null fields are dropped, so fields [a, null, b] give two rows.
        for (Field field : item.fields) {
            if (field != null) {
                fields.add(field);
            }
        }

        fieldAdapter.rows.addAll(fields);
        fieldAdapter.notifyDataSetChanged();

        // These listeners capture the current position, which the selection listeners pass to
        // notifyItemRangeChanged.
        binding.content.setOnClickListener(new ItemClickListener(this, item, position));

        View selectedCue = binding.layer;
        // The layer shows only for selected items.
        selectedCue.setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);

        binding.content.setOnLongClickListener(new ItemLongClickListener(this, item, position));

        ((RecyclerView) binding.fieldList).setAdapter(fieldAdapter);
        ((RecyclerView) binding.fieldList).setLayoutManager(new LinearLayoutManager(binding.fieldList.getContext()));

        ((MaterialCardView) binding.root).setOnClickListener(new ClickDispatcher(5, this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CardBinding binding = CardBinding.bindItem(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_display_item, parent, false));

        MaterialCardView root = (MaterialCardView) binding.root;

        return new ItemViewHolder(root);
    }
}
