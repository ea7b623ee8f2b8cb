/*
 * Feeds a RecyclerView in one of two modes fixed by the constructor. Mode 0 shows the parsed data
 * items of one scanned barcode as text fields, and mode 1 lists application identifiers with their
 * code and description. In mode 0 each row can also check the check digit of GTIN, SSCC and UPC
 * values when the preference allows, and its end icons pass the value to the host through click
 * listeners. Mode 0 items start empty, and BarcodeItemAdapter replaces them each time it binds the
 * card that owns this adapter.
 */
package app.result.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.barcodedataparser.models.ApplicationIdentifier;
import com.raldevex.gs1barcodescanner.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;

import ai.AiViewHolder;
import barcode.parser.BarcodeParser;
import app.inventory.model.CommonUtils;
import app.listeners.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import barcode.result.DataItem;
import barcode.result.DataSource;
import barcode.result.IdentifierSource;
import barcode.util.CheckDigitKt;
import strings.Padding;
import kotlin.jvm.internal.Intrinsics;

public final class BarcodeDataAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Set once by the constructor: 0 for data-item rows, 1 for identifier rows. getItemCount,
     * onBindViewHolder and onCreateViewHolder all branch on this field, so the viewType that
     * RecyclerView passes in is never consulted.
     */
    public final int viewType;
    /**
     * Holds either the Context given to the list constructor or the ResultCallback given to the
     * data-item constructor; data-item click listeners cast it to ResultFragment.
     */
    public final Object host;
    public final BarcodeParser barcodeParser;
    /**
     * Untyped list whose elements must match the mode: DataItem in mode 0 and
     * ApplicationIdentifier in mode 1, or the casts in onBindViewHolder throw ClassCastException.
     */
    public List items;

    /**
     * Identifier-list mode (1), which keeps the caller's list as given.
     */
    public BarcodeDataAdapter(Context context, List items, BarcodeParser barcodeParser) {
        super();
        this.viewType = 1;
        Intrinsics.checkNotNullParameter(barcodeParser, "barcodeDataParser");
        this.host = context;
        this.barcodeParser = barcodeParser;
        this.items = items;
    }

    @Override // recycler.RecyclerAdapter
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // recycler.RecyclerAdapter
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0:
                DataItemViewHolder dataItemViewHolder = (DataItemViewHolder) viewHolder;
                DataItem dataItem = (DataItem) this.items.get(position);
                Intrinsics.checkNotNullParameter(dataItem, "dataItem");
                DataItemClickListener clickListener;
                DataSource source = dataItem.source;
                boolean fromIdentifier = source instanceof IdentifierSource;
                TextInputLayout extraLayout = dataItemViewHolder.extraLayout;
                TextView valueText = dataItemViewHolder.valueText;
                TextInputLayout valueLayout = dataItemViewHolder.valueLayout;
                BarcodeDataAdapter barcodeDataAdapter = dataItemViewHolder.adapter;
                String value = dataItem.value;
                String label = dataItem.label;
                // Items derived from an identifier get a second field showing the identifier's
                // title, with its own end icon. The value icon listener gets kind 0 here and kind
                // 1 for the barcode source, and DataItemClickListener handles both kinds the same
                // way.
                if (fromIdentifier) {
                    valueLayout.setHint(label);
                    valueText.setText(value);
                    String extraLabel = ((IdentifierSource) source).identifier.title;
                    dataItemViewHolder.extraInput.setText(extraLabel);
                    extraLayout.setEndIconOnClickListener(new ClickDispatcher(6, barcodeDataAdapter, source));
                    clickListener = new DataItemClickListener(barcodeDataAdapter, dataItem, 0);
                } else {
                    // Item sources must be IdentifierSource or DataSource.BARCODE; any other source
                    // throws.
                    if (!Intrinsics.areEqual(source, DataSource.BARCODE.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    valueLayout.setHint(label);
                    valueText.setText(value);
                    clickListener = new DataItemClickListener(barcodeDataAdapter, dataItem, 1);
                }
                // The listener and visibility are set on every bind because a holder is reused for
                // rows of either source.
                valueLayout.setEndIconOnClickListener(clickListener);
                extraLayout.setVisibility(fromIdentifier ? View.VISIBLE : View.GONE);
                // A recycled holder may still show an earlier row's check-digit error or helper text.
                valueLayout.setError(null);
                valueLayout.setHelperText(null);
                Context context = dataItemViewHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Validate the check digit of GTIN, SSCC and UPC values
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_checkdigit", true) && !Intrinsics.areEqual(label, "UPC Item Code (zero-suppressed)")) {
                    // The GS1 labels match by prefix, so a label that begins with one of these
                    // descriptions and has more text after it still qualifies; the two UPC labels
                    // must match exactly.
                    if (label.startsWith(ApplicationIdentifier.CONTAINED_GTIN.description)
                            || label.startsWith(ApplicationIdentifier.GTIN.description)
                            || label.startsWith(ApplicationIdentifier.SSCC.description)
                            || Intrinsics.areEqual(label, "UPC Item Code (Non zero-suppressed)")
                            || Intrinsics.areEqual(label, "UPC Item Code")) {
                        // The value must be non-null and at least one character long. Its last
                        // character is the given digit and the rest goes to checkDigit, so "12345"
                        // compares '5' with the digit computed from "1234".
                        Intrinsics.checkNotNull(value);
                        String lastChar = value.substring(value.length() - 1);
                        Intrinsics.checkNotNullExpressionValue(lastChar, "substring(...)");
                        char givenDigit = lastChar.charAt(0);
                        barcodeDataAdapter.barcodeParser.checkLicense();
                        char checkDigit = CheckDigitKt.checkDigit(value.substring(0, value.length() - 1));
                        if (checkDigit != givenDigit) {
                            // trimIndent drops the blank first and last lines and the shared
                            // indentation, which leaves two lines: the invalid-digit text and the
                            // sentence naming the computed digit.
                            String message = "\n                        " + context.getString(R.string.parser_digit_invalid)
                                    + "\n                        The correct check digit is " + checkDigit
                                    + "\n                        ";
                            Intrinsics.checkNotNull(valueLayout);
                            valueLayout.setError(kotlin.text.StringsKt.trimIndent(message));
                            // Returning after setError leaves the helper text cleared, and a valid
                            // digit sets only the helper text, so a row never shows both.
                            return;
                        }
                        String validText = context.getString(R.string.parser_digit_valid);
                        Intrinsics.checkNotNullExpressionValue(validText, "getString(...)");
                        Intrinsics.checkNotNull(valueLayout);
                        valueLayout.setHelperText(validText);
                        return;
                    }
                }
                // Rows with other labels, or with the preference off, keep both the error and the
                // helper text cleared.
                return;
            default:
                // Identifier-list mode fills the text views that onCreateViewHolder stored on the
                // holder.
                AiViewHolder aiViewHolder = (AiViewHolder) viewHolder;
                ApplicationIdentifier applicationIdentifier = (ApplicationIdentifier) this.items.get(position);
                TextView aiView = aiViewHolder.getAi();
                aiView.setText(applicationIdentifier.code);
                TextView descView = aiViewHolder.getDesc();
                descView.setText(applicationIdentifier.description);
                // The whole row gets a ClickDispatcher that carries this adapter and the row's
                // identifier.
                ClickDispatcher clickDispatcher = new ClickDispatcher(9, this, applicationIdentifier);
                aiViewHolder.itemView.setOnClickListener(clickDispatcher);
                return;
        }
    }

    /**
     * The holder type follows the adapter's mode, not the viewType argument.
     */
    @Override // recycler.RecyclerAdapter
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gs1_data_row, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
                return new DataItemViewHolder(this, view);
            default:
                // AiViewHolder's two text views are looked up once per holder and stored through
                // its setters, so binding only has to set text.
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_row_item, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(rowView, "inflate(...)");
                AiViewHolder aiViewHolder = new AiViewHolder(rowView);
                TextView aiView = (TextView) rowView.findViewById(R.id.ai);
                aiViewHolder.setAi(aiView);
                TextView descView = (TextView) rowView.findViewById(R.id.ai_desc);
                aiViewHolder.setDesc(descView);
                return aiViewHolder;
        }
    }

    /**
     * The owner has set new items: every row is bound again.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Data-item mode (0) starts with no items; the owning card's adapter assigns the items
     * directly and then notifies.
     */
    public BarcodeDataAdapter(ResultCallback resultCallback, BarcodeParser barcodeParser) {
        super();
        this.viewType = 0;
        Intrinsics.checkNotNullParameter(resultCallback, "callback");
        Intrinsics.checkNotNullParameter(barcodeParser, "barcodeParser");
        this.host = resultCallback;
        this.barcodeParser = barcodeParser;
        this.items = EmptyList.INSTANCE;
    }
}
