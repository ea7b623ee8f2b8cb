/*
 * Shows FieldItem entries as summary_info_item cards, each with a label built in code and a button
 * that is enabled only for deletable fields. submitList replaces the entries and refreshes the
 * whole list, and onBindViewHolder reads entries by position.
 */
package app.inventory.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.gs1barcodescanner.R;
import com.google.android.material.card.MaterialCardView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import cards.CardBinding;
import inventory.FieldItem;
import app.listeners.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

// Renders a list of field items, each with an action button.
public final class SummaryAdapter extends Adapter {

    /**
     * The host activity, used to build label views and resolve colors during bind.
     */
    public final Context        context;
    public final ArrayList<FieldItem> entries = new ArrayList<>();

    public kotlin.jvm.functions.Function1 onAction;
    public kotlin.jvm.functions.Function1 onSelected;

    public SummaryAdapter(FragmentActivity activity) {
        this.context = activity;
    }

    @Override
    public final int getItemCount() {
        return entries.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        CardBinding binding = CardBinding.bindSummary(((PlainViewHolder) holder).itemView);
        FieldItem item = entries.get(position);

        // A new TextView is made on every bind, and clearing layer first keeps a recycled card
        // from also holding the previous row's label.
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTextColor(context.getResources().getColor(R.color.black));
        label.setTextSize(20.0F);
        // A field named Lot with a type named Date reads "Lot (Date)".
        label.setText(item.name + " (" + item.type.name + ")");

        ((FrameLayout) binding.layer).removeAllViews();
        ((FrameLayout) binding.layer).addView(label);
        ((Button) binding.button).setEnabled(item.deletable);
        ((Button) binding.button).setOnClickListener(new ClickDispatcher(4, this, item));
    }

    @Override
    public final ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        MaterialCardView wrapper = (MaterialCardView) CardBinding.bindSummary(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_info_item, parent, false)).root;
        return new PlainViewHolder(wrapper);
    }

    /**
     * Shows the given fields; the same list again (after a drag already moved the row) changes
     * nothing.
     */
    public final void submitList(java.util.List<FieldItem> list) {
        // List.equals compares element by element, so entries [a, b] against [a, b] return early
        // with no refresh, while [b, a] clears, copies and redraws every row.
        if (entries.equals(list)) return;
        entries.clear();
        entries.addAll(list);
        // Because the elements were copied into entries, later changes to the caller's list do not
        // show until it is submitted again.
        notifyDataSetChanged();
    }
}
