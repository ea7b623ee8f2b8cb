/*
 * Feeds a RecyclerView with saved scans. Each row is inflated from history_scan_row, wrapped in a
 * BarcodeViewHolder and bound to the scan at its position. items starts empty. It is replaced
 * either by updateData, which redraws every row, or directly by HistoryCallback, which then
 * dispatches a computed diff.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.gs1barcodescanner.R;

import barcode.BarcodeOwner;

import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final BarcodeOwner owner;
  public List items;

  public HistoryAdapter(BarcodeOwner owner) {
    this.owner = owner;
    // Starting with an empty list lets getItemCount return 0 before any data arrives.
    this.items = EmptyList.INSTANCE;
  }

  /** Shows the given scans in place of the rows shown so far. */
  public void updateData(List list) {
    this.items = list;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BarcodeViewHolder viewHolder = (BarcodeViewHolder) holder;
    BarcodeDataUiState scan = (BarcodeDataUiState) this.items.get(position);
    Intrinsics.checkNotNullParameter(scan, "scan");
    viewHolder.formatView.setText(scan.barcodeFormat.displayName);
    viewHolder.contentView.setText(scan.humanReadableInterpretation);
    // The timestamp is read as milliseconds since the epoch and shown as an unpadded day, an
    // abbreviated month followed by a literal dot, a four-digit year and 24-hour time in the
    // device locale.
    String dateText = new SimpleDateFormat("d MMM. yyyy HH:mm", Locale.getDefault()).format(new Date(scan.timestamp));
    Intrinsics.checkNotNullExpressionValue(dateText, "format(...)");
    viewHolder.dateView.setText(dateText);
    HistoryAdapter adapter = viewHolder.adapter;
    // Listeners are set on every bind because holders are recycled, so a reused row's clicks refer
    // to the scan bound now, not an earlier one.
    ClickDispatcher click = new ClickDispatcher(0, adapter, scan);
    View itemView = viewHolder.itemView;
    itemView.setOnClickListener(click);
    itemView.setOnLongClickListener(new BarcodeLongClickListener(adapter, scan));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // With attachToRoot false the parent only supplies layout parameters; RecyclerView attaches
    // the row itself.
    View row = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.history_scan_row, parent, false);
    Intrinsics.checkNotNull(row);
    return new BarcodeViewHolder(this, row);
  }
}
