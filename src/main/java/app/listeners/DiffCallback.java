/*
 * Tells DiffUtil how two lists differ: sizes come straight from the lists, items match by a key
 * and contents match by equality.
 */
package app.listeners;

import androidx.recyclerview.widget.DiffUtil;

import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState;
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 expects BarcodeDataUiState elements and any other mode expects Subscription elements; a
 * mismatch fails with a ClassCastException when items are compared.
 */
public final class DiffCallback extends DiffUtil.Callback {

  public final List newItems;
  public final int mode;
  public final List oldItems;

  public DiffCallback(List oldList, List newList, int mode) {
    super();
    this.mode = mode;
    // Both lists must be non-null; a null list throws here, after mode is already set.
    Intrinsics.checkNotNullParameter(oldList, "oldList");
    Intrinsics.checkNotNullParameter(newList, "newList");
    this.oldItems = oldList;
    this.newItems = newList;
  }

  /**
   * Both branches return the same size; mode only changes how elements are compared.
   */
  public int getNewListSize() {
    switch (mode) {
      case 0 ->  {
        return newItems.size();
      }
      default -> {
        return newItems.size();
      }
    }
  }

  public int getOldListSize() {
    switch (mode) {
      case 0 ->  {
        return oldItems.size();
      }
      default -> {
        return this.oldItems.size();
      }
    }
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    switch (mode) {
      case 0 ->  {
        // Matching on scanId keeps a scan's identity across lists even when its other fields
        // change, so DiffUtil reports a change rather than a removal and an insertion; two null
        // ids count as equal.
        return Intrinsics.areEqual(((BarcodeDataUiState) oldItems.get(oldItemPosition)).scanId, ((BarcodeDataUiState) newItems.get(newItemPosition)).scanId);
      }
      default -> {
        // Subscriptions are matched by SKU instead.
        return Intrinsics.areEqual(((Subscription) oldItems.get(oldItemPosition)).getSku(), ((Subscription) newItems.get(newItemPosition)).getSku());
      }
    }
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    switch (mode) {
      case 0 -> {
        // Relies on the element class's equals; if that is identity, every new instance of a
        // matched item is reported as changed.
        return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
      }
      default -> {
        return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
      }
    }
  }
}
