/*
 * Lists TemplateItem titles as cards in one of two layouts, fixed by the viewType given to the
 * constructor. Each bind sets the title and attaches click listeners to the card root and its
 * action icon, passing the item and a kind of 0 or 1. For a non-zero viewType these listeners are
 * SectionClickListener, which send kind 0 to onPrimaryClick and kind 1 to onSecondaryClick.
 */
package app.inventory.adapter;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.gs1barcodescanner.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import headers.HeaderBinding;
import inventory.TemplateItem;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

// Generic adapter for tables/sections
public final class SectionAdapter extends Adapter {

    /**
     * Fixed at construction. 0 gives table_display_item cards with HeaderClickListener; any other
     * value gives templates_section_item cards with SectionClickListener.
     */
    public final int                    viewType;
    /**
     * Filled by setItems; bind positions index into it directly.
     */
    public final ArrayList<TemplateItem> items = new ArrayList<>();

    /**
     * Read by SectionClickListener for kind 0, the card root, and called with the tapped
     * TemplateItem; when it is null the tap does nothing.
     */
    public kotlin.jvm.functions.Function1 onPrimaryClick;
    /**
     * Read by SectionClickListener for kind 1, the action icon.
     */
    public kotlin.jvm.functions.Function1 onSecondaryClick;

    public SectionAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:  return items.size();
            default: return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // The holder cast follows this.viewType, so holders must come from this adapter's own onCreateViewHolder.
        switch (viewType) {
            // On header cards the root gets kind 0 and the action icon gets kind 1, each with a
            // new listener on every bind.
            case 0: {
                HeaderBinding binding = HeaderBinding.bind(((HeaderViewHolder) holder).itemView);
                TemplateItem item = items.get(position);

                ((TextView) binding.title).setText(item.title);

                ((MaterialCardView) binding.root).setOnClickListener(new HeaderClickListener(this, item, 0));
                ((ImageView) binding.actionIcon).setOnClickListener(new HeaderClickListener(this, item, 1));
                break;
            }
            // Same wiring, using SectionClickListener, for every viewType other than 0.
            default: {
                HeaderBinding binding = HeaderBinding.bind(((SectionViewHolder) holder).itemView);
                TemplateItem item = items.get(position);

                ((TextView) binding.title).setText(item.title);

                ((MaterialCardView) binding.root).setOnClickListener(new SectionClickListener(this, item, 0));
                ((ImageView) binding.actionIcon).setOnClickListener(new SectionClickListener(this, item, 1));
                break;
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // Switches on the adapter's viewType, not the parameter, so all holders of one adapter
        // share a layout.
        switch (this.viewType) {
            case 0: {
                MaterialCardView header = (MaterialCardView) HeaderBinding.bind(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.table_display_item, parent, false)).root;
                return new HeaderViewHolder(header);
            }
            default: {
                MaterialCardView section = (MaterialCardView) HeaderBinding.bind(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.templates_section_item, parent, false)).root;
                return new SectionViewHolder(section);
            }
        }
    }

    /**
     * Both branches refill items from the given list and then call notifyDataSetChanged().
     */
    public final void setItems(List list) {
        switch (viewType) {
            case 0:
                // The elements are copied into the adapter's own list, so later changes to the
                // caller's list do not reach items; a null list would make addAll throw.
                items.clear(); items.addAll(list);
                notifyDataSetChanged();
                break;
            default:
                items.clear(); items.addAll(list);
                notifyDataSetChanged();
                break;
        }
    }
}
