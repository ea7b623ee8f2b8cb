package app.inventory.ui2;

import F2.o_2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Field;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Item;
import com.google.android.material.card.MaterialCardView;

import e0.t_2;

import java.util.ArrayList;
import java.util.List;

import cards.CardBinding;
import app.listeners.ClickDispatcher;
import z2.b_2;
import q0.V_2;
import q0.t0_2;

// Renders collections of items (multiple field rows) with selection support.
public final class ItemListAdapter extends V_2 {

    /**
     * Row source; a() returns its size.
     */
    public final ArrayList<Item> items = new ArrayList<>();

    /**
     * Holds items picked by click or long press. Membership goes through contains and remove, so
     * it relies on Item equality.
     */
    public final ArrayList<Item> selectedItems = new ArrayList<>();
    public boolean selectionMode;

    public B1.a onSelectionCountChanged;
    public B1.a onItemClick;
    public B1.a onSelectionStart;

    public ItemListAdapter(t_2 host) {}

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final void e(t0_2 holder, int position) {
        CardBinding binding = CardBinding.bindItem(((ItemViewHolder) holder).a_2);
        Item item = items.get(position);

        // A new field adapter is built on every bind, in its default form for Field rows.
        MultiTypeAdapter fieldAdapter = new MultiTypeAdapter();
        ArrayList row = new ArrayList();
        ArrayList col = new ArrayList();

        // Null entries in item.fields are skipped. For example, three fields with one null give
        // two rows.
        for (Field field : (List<Field>) item.fields) {
            if (field != null) {
                row.add(field);
                col.add(field.value);
            }
        }

        b_2.Z(fieldAdapter.rows, o_2.v2(row));
        fieldAdapter.d();

        ((View) binding.content).setOnClickListener(new ItemClickListener(this, item, position));

        View selectedCue = (View) binding.layer;
        b_2.m(selectedCue, "layer");
        // 0 and 8 are View.VISIBLE and View.GONE, so the layer shows only for selected items.
        selectedCue.setVisibility(selectedItems.contains(item) ? 0 : 8);

        ((View) binding.content).setOnLongClickListener(new ItemLongClickListener(this, item, position));

        ((RecyclerView) binding.fieldList).setAdapter(fieldAdapter);
        ((RecyclerView) binding.fieldList).setLayoutManager(new LinearLayoutManager(1));

        ((MaterialCardView) binding.root).setOnClickListener(new ClickDispatcher(5, this, item));
    }

    @Override
    public final t0_2 f(RecyclerView parent, int viewType) {
        b_2.n(parent, "parent");

        CardBinding binding = CardBinding.bindItem(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_display_item, parent, false));

        MaterialCardView root = (MaterialCardView) binding.root;
        b_2.m(root, "getRoot(...)");

        return new ItemViewHolder(root);
    }
}
