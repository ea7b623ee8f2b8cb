/*
 * Lists scan results as one card per BarcodeItem. Each card shows the format name, the raw data as
 * HTML with the symbology identifier prefix and visible group-separator markers, an optional
 * status line whose icon and color depend on the result state, and a nested list of parsed data
 * items. Each card's ResultHeaderViewHolder owns a BarcodeDataAdapter in data-item mode. Every
 * bind of the outer row replaces that inner adapter's items and rebinds all of them. The list
 * starts empty until the owner assigns items.
 */
package app.result.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.barcodedataparser.models.SymbologyIdentifier;
import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.result.ResultFragment;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.text.Regex;

import barcode.parser.BarcodeParser;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import barcode.result.BarcodeItem;
import barcode.result.BarcodeResult;
import barcode.result.ResultStatus;
import kotlin.jvm.internal.Intrinsics;

public final class BarcodeItemAdapter extends RecyclerView.Adapter<ViewHolder> {
    public final Context context;
    public final ResultCallback callback;
    public final BarcodeParser barcodeParser;
    /**
     * Untyped list whose elements are cast to BarcodeItem on bind.
     */
    public List items;

    /**
     * The fragment also serves as the ResultCallback that the action listeners later cast back to
     * ResultFragment.
     */
    public BarcodeItemAdapter(Context context, ResultFragment resultFragment, BarcodeParser barcodeParser) {
        super();
        Intrinsics.checkNotNullParameter(barcodeParser, "barcodeParser");
        this.context = context;
        this.callback = resultFragment;
        this.barcodeParser = barcodeParser;
        this.items = EmptyList.INSTANCE;
    }

    @Override // recycler.RecyclerAdapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // recycler.RecyclerAdapter
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        ResultHeaderViewHolder resultHeaderViewHolder = (ResultHeaderViewHolder) viewHolder;
        BarcodeItem barcodeItem = (BarcodeItem) this.items.get(position);
        Intrinsics.checkNotNullParameter(barcodeItem, "barcodeItem");
        BarcodeResult barcodeResult = barcodeItem.result;
        resultHeaderViewHolder.titleText.setText(barcodeResult.format.displayName);
        SymbologyIdentifier symbologyIdentifier = barcodeResult.symbologyIdentifier;
        Intrinsics.checkNotNullParameter(symbologyIdentifier, "symbologyIdentifier");
        String data = barcodeResult.data;
        Intrinsics.checkNotNullParameter(data, "data");
        SymbologyIdentifier[] identifiers = SymbologyIdentifier.values();
        String prefix = "";
        // Scans every enum constant for the one equal to the result's identifier and wraps that
        // constant's code in a colored font tag; the prefix stays empty only if none matches.
        for (SymbologyIdentifier identifier : identifiers) {
            if (symbologyIdentifier == identifier) {
                StringBuilder builder = new StringBuilder("<font color='#2C98F0'>");
                builder.append(identifier.code);
                builder.append("</font>");
                prefix = builder.toString();
            }
        }
        // Group separators are shown as a highlighted <GS> marker
        String html = Intrinsics.stringPlus(prefix, new Regex("\u001d").replace(TextUtils.htmlEncode(data), "<font color='#2C98F0'>‹GS›</font>"));
        resultHeaderViewHolder.dataInput.setText(Html.fromHtml(html));
        BarcodeItemAdapter barcodeItemAdapter = resultHeaderViewHolder.adapter;
        // The status section is shown only when the preference named by this string resource is
        // on, with true as the default; when it is off, the container's visibility is not changed
        // here.
        String statusPreferenceKey = barcodeItemAdapter.context.getString(R.string.preference_order_parser);
        Intrinsics.checkNotNullExpressionValue(statusPreferenceKey, "getString(...)");
        Context context = barcodeItemAdapter.context;
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(statusPreferenceKey, true)) {
            resultHeaderViewHolder.container.setVisibility(View.VISIBLE);
            ResultStatus resultStatus = barcodeItem.status;
            // The branches follow the declaration order of the state enum. 0 shows the near-me
            // icon; 1 and 2 show a blue bookmark; 3 and 4 show an accent-colored check and reveal
            // the action button, which the others hide. Any other ordinal throws, and reordering
            // the enum changes this mapping.
            int ordinal = resultStatus.state.ordinal();
            // The button is hidden first on every bind so that a recycled card that showed it for
            // a state 3 or 4 result does not keep it.
            resultHeaderViewHolder.actionButton.setVisibility(View.GONE);
            ImageView statusIcon = resultHeaderViewHolder.statusIcon;
            TextView statusText = resultHeaderViewHolder.statusText;
            String message = resultStatus.message;
            int color;
            if (ordinal == 0) {
                statusIcon.setImageResource(R.drawable.ic_near_me);
                statusText.setText(message);
                color = context.getResources().getColor(R.color.original);
            } else if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3 || ordinal == 4) {
                        resultHeaderViewHolder.actionButton.setVisibility(View.VISIBLE);
                        statusIcon.setImageResource(R.drawable.ic_check_circle);
                        statusText.setText(message);
                        color = barcodeItemAdapter.context.getResources().getColor(R.color.colorAccent);
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    statusIcon.setImageResource(R.drawable.ic_bookmark);
                    statusText.setText(message);
                    color = context.getResources().getColor(R.color.blue);
                }
            } else {
                statusIcon.setImageResource(R.drawable.ic_bookmark);
                statusText.setText(message);
                color = context.getResources().getColor(R.color.blue);
            }
            statusText.setTextColor(color);
        }
        // The inner adapter belongs to the holder, so it is reused across results; its list is
        // swapped for this item's data items and fully rebound.
        BarcodeDataAdapter barcodeDataAdapter = resultHeaderViewHolder.itemsAdapter;
        List dataItems = barcodeItem.dataItems;
        Intrinsics.checkNotNullParameter(dataItems, "dataItems");
        barcodeDataAdapter.items = dataItems;
        barcodeDataAdapter.notifyDataSetChanged();
    }

    @Override // recycler.RecyclerAdapter
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Every card uses the same layout, so the viewType argument is ignored.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_row_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        // The same adapter fills both adapter parameters of the holder.
        return new ResultHeaderViewHolder(this, view, this);
    }
}
