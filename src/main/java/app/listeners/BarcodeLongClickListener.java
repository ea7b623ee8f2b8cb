/*
 * Handles a long press on a history row by opening a dialog that offers to show or delete that
 * row's scan. The tapped choice goes to a DialogClickListener built with the owning
 * HistoryFragment and the scan, so the dialog acts on the row that was pressed.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.raldevex.gs1barcodescanner.ui.fragments.history.HistoryFragment;
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState;

import androidx.appcompat.app.AlertDialog;

public final class BarcodeLongClickListener implements View.OnLongClickListener {
  public final HistoryAdapter adapter;
  public final BarcodeDataUiState scan;

  public BarcodeLongClickListener(HistoryAdapter adapter, BarcodeDataUiState scan) {
    this.adapter = adapter;
    this.scan = scan;
  }

  @Override
  public final boolean onLongClick(View view) {
    // The cast assumes the adapter's owner is a HistoryFragment; any other owner fails here with a
    // ClassCastException.
    HistoryFragment fragment = (HistoryFragment) adapter.owner;
    CharSequence[] options = new CharSequence[2];
    // The dialog reports a tap by the entry's index, so Show must stay at 0 and Delete at 1.
    options[1] = "Delete";
    options[0] = "Show";

    Context context = fragment.requireContext();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("Choose option");
    builder.setItems(options, new DialogClickListener(0, fragment, scan));
    builder.create().show();
    // Returning true marks the long press as consumed, so it is not also handled as a plain click.
    return true;
  }
}
