/*
 * Shows one list of rows in one of three layouts, chosen once by the viewType field rather than
 * per position: Field label/value rows, GS1 country rows or ISO country rows. onCreateViewHolder
 * inflates the layout and, for the country kinds, looks up the text views and stores them in the
 * holder. onBindViewHolder then casts the holder and the element by the same field and fills those
 * views. The RecyclerView's own viewType argument is not used.
 */
package app.inventory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Field;

import java.util.ArrayList;
import java.util.List;

import gs1.GS1CountryItem;
import gs1.GS1CountryViewHolder;
import iso.ISOCountryItem;
import iso.ISOCountryViewHolder;
import rows.RowBinding;
import kotlin.jvm.internal.Intrinsics;

// Generic adapter that can render different view holder kinds (row, gs1, isocountry)
public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 selects Field rows, 1 selects GS1 country rows, and any other value selects ISO country
     * rows; every switch in the adapter reads it.
     */
    public final int   viewType;
    /**
     * Untyped list. Its elements must match viewType, or the casts in onBindViewHolder throw ClassCastException.
     */
    public List rows;

    /**
     * Defaults to Field rows over an empty, modifiable list that callers such as ItemListAdapter
     * fill through rows.
     */
    public MultiTypeAdapter() {
        this.viewType = 0;
        this.rows     = new ArrayList();
    }

    /**
     * Keeps the given list as rows; it must not be null, since getItemCount calls rows.size().
     */
    public MultiTypeAdapter(List rows, int viewType) {
        this.viewType = viewType;
        this.rows     = rows;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns rows.size(), so the count does not depend on the kind.
        switch (viewType) {
            case 0:  return rows.size();
            case 1:  return rows.size();
            default: return rows.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder cast follows this.viewType, so holders must come from this same adapter's onCreateViewHolder.
        switch (viewType) {
            case 0: {
                RowBinding binding = RowBinding.bind(((RowViewHolder) holder).itemView);
                Field item = (Field) rows.get(position);
                binding.label.setText(item.type.name);
                binding.value.setText(item.value);
                break;
            }
            case 1: {
                GS1CountryViewHolder holder2 = (GS1CountryViewHolder) holder;
                GS1CountryItem item2 = (GS1CountryItem) rows.get(position);

                TextView tv = holder2.code;
                // Each null check throws an uninitialized-property exception if the holder's view
                // was never assigned, for example when the layout has no view with that id and
                // findViewById returned null.
                if (tv == null) { Intrinsics.throwUninitializedPropertyAccessException("code"); throw null; }
                tv.setText(item2.code);

                tv = holder2.name;
                if (tv == null) { Intrinsics.throwUninitializedPropertyAccessException("name"); throw null; }
                tv.setText(item2.name);
                break;
            }
            default: {
                ISOCountryViewHolder holder3 = (ISOCountryViewHolder) holder;
                ISOCountryItem item3 = (ISOCountryItem) rows.get(position);

                // ISO rows read four views, so onCreateViewHolder must fill code, name, alpha2 and alpha3 for this
                // branch.
                TextView tv = holder3.code;
                if (tv == null) { Intrinsics.throwUninitializedPropertyAccessException("code"); throw null; }
                tv.setText(item3.code);

                tv = holder3.name;
                if (tv == null) { Intrinsics.throwUninitializedPropertyAccessException("name"); throw null; }
                tv.setText(item3.name);

                tv = holder3.alpha2;
                if (tv == null) { Intrinsics.throwUninitializedPropertyAccessException("alpha2"); throw null; }
                tv.setText(item3.alpha2);

                tv = holder3.alpha3;
                if (tv == null) { Intrinsics.throwUninitializedPropertyAccessException("alpha3"); throw null; }
                tv.setText(item3.alpha3);
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                // The inflated view goes through RowBinding, and its RelativeLayout root becomes
                // the holder's view; onBindViewHolder later rebinds from itemView.
                RelativeLayout wrapper = RowBinding.bind(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.general_field_row, parent, false)).root;
                return new RowViewHolder(wrapper);
            }
            case 1: {
                // Only code and name are set on this holder, which is what onBindViewHolder reads for viewType 1.
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.gs1_country_item, parent, false);
                GS1CountryViewHolder holder = new GS1CountryViewHolder(item);
                TextView code = (TextView) item.findViewById(R.id.code);
                holder.code = code;
                TextView countryName = (TextView) item.findViewById(R.id.name);
                holder.name = countryName;
                return holder;
            }
            // Any viewType other than 0 or 1 lands here and inflates the ISO layout, which matches
            // the default branch of onBindViewHolder.
            default: {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.isocountry_item, parent, false);
                ISOCountryViewHolder holder = new ISOCountryViewHolder(item);
                TextView code = (TextView) item.findViewById(R.id.code);
                holder.code = code;
                TextView countryName = (TextView) item.findViewById(R.id.name);
                holder.name = countryName;
                TextView alpha2 = (TextView) item.findViewById(R.id.alpha2);
                holder.alpha2 = alpha2;
                TextView alpha3 = (TextView) item.findViewById(R.id.alpha3);
                holder.alpha3 = alpha3;
                return holder;
            }
        }
    }

    /**
     * Both branches store the given list itself, with no copy, and then call notifyDataSetChanged().
     */
    public final void setItems(ArrayList list) {
        switch (viewType) {
            case 1:
                // Later changes the caller makes to this list change rows directly, and the
                // adapter learns of them only through another notify call.
                rows = list;
                notifyDataSetChanged();
                break;
            default:
                rows = list;
                notifyDataSetChanged();
                break;
        }
    }
}
