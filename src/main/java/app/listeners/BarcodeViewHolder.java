/*
 * Holds one history row's format, content and date text views, found once from the inflated row so
 * that binding does not search the layout again. It also keeps the adapter that created it, which
 * binding passes to the row's click listeners.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.gs1barcodescanner.R;

import kotlin.jvm.internal.Intrinsics;

public final class BarcodeViewHolder extends RecyclerView.ViewHolder {
  public final HistoryAdapter adapter;
  public final TextView dateView;
  public final TextView contentView;
  public final TextView formatView;

  public BarcodeViewHolder(HistoryAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    TextView textView = (TextView) itemView.findViewById(R.id.history_scan_format);
    // Fails at creation if the row layout lacks this id, instead of failing later when the row is
    // bound.
    Intrinsics.checkNotNullExpressionValue(textView, "findViewById(...)");
    this.formatView = textView;
    textView = (TextView) itemView.findViewById(R.id.history_scan_content);
    Intrinsics.checkNotNullExpressionValue(textView, "findViewById(...)");
    this.contentView = textView;
    textView = (TextView) itemView.findViewById(R.id.history_scan_date);
    Intrinsics.checkNotNullExpressionValue(textView, "findViewById(...)");
    this.dateView = textView;
  }
}
