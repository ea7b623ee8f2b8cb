/*
 * Looks up a result card's views once, when the holder is created, and builds the parts that
 * outlive single binds. These are a nested RecyclerView with its own data-item BarcodeDataAdapter,
 * which shares the outer adapter's callback and parser, and two click listeners. The end icon of
 * the catch-all field opens the action dialog for the card's current item, and the action button
 * copies the status text. BarcodeItemAdapter reads the stored views and the nested adapter on
 * every bind.
 */
package app.result.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.gs1barcodescanner.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import barcode.parser.BarcodeParser;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ResultHeaderViewHolder extends ViewHolder {
    public final BarcodeItemAdapter adapter;
    public final Button actionButton;
    public final TextInputEditText dataInput;
    public final TextView titleText;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final ConstraintLayout container;
    /**
     * There is one per holder, so it survives rebinding to other results and only its items
     * change.
     */
    public final BarcodeDataAdapter itemsAdapter;

    /**
     * Only the first adapter parameter is stored and used; the second is only checked for null.
     */
    public ResultHeaderViewHolder(BarcodeItemAdapter barcodeItemAdapter, View itemView, BarcodeItemAdapter adapter) {
        super(itemView);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = barcodeItemAdapter;
        // Each lookup is null-checked and then cast, so a layout that lacks one of these ids fails
        // when the holder is created, and a view of the wrong type throws ClassCastException.
        View formatView = itemView.findViewById(R.id.header_barcode_format);
        Intrinsics.checkNotNullExpressionValue(formatView, "findViewById(...)");
        this.titleText = (TextView) formatView;
        View contentView = itemView.findViewById(R.id.header_barcode_content);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        this.dataInput = (TextInputEditText) contentView;
        View recyclerViewView = itemView.findViewById(R.id.data_recycler_view);
        Intrinsics.checkNotNullExpressionValue(recyclerViewView, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) recyclerViewView;
        View containerView = itemView.findViewById(R.id.header_status_container);
        Intrinsics.checkNotNullExpressionValue(containerView, "findViewById(...)");
        this.container = (ConstraintLayout) containerView;
        View messageView = itemView.findViewById(R.id.header_status_message);
        Intrinsics.checkNotNullExpressionValue(messageView, "findViewById(...)");
        this.statusText = (TextView) messageView;
        View iconView = itemView.findViewById(R.id.header_status_icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.statusIcon = (ImageView) iconView;
        View buttonView = itemView.findViewById(R.id.header_action_button);
        Intrinsics.checkNotNullExpressionValue(buttonView, "findViewById(...)");
        this.actionButton = (Button) buttonView;
        View layoutView = itemView.findViewById(R.id.text_input_layout_catchall);
        Intrinsics.checkNotNullExpressionValue(layoutView, "findViewById(...)");
        TextInputLayout textInputLayout = (TextInputLayout) layoutView;
        ResultCallback resultCallback = barcodeItemAdapter.callback;
        BarcodeParser barcodeParser = barcodeItemAdapter.barcodeParser;
        this.itemsAdapter = new BarcodeDataAdapter(resultCallback, barcodeParser);
        // A LinearLayoutManager built from the item's context lays the nested rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.setAdapter(this.itemsAdapter);
        // The argument order picks the listener mode: holder first gives the dialog action, and
        // adapter first gives the clipboard copy.
        textInputLayout.setEndIconOnClickListener(new ResultActionListener(this, barcodeItemAdapter));
        this.actionButton.setOnClickListener(new ResultActionListener(barcodeItemAdapter, this));
    }
}
