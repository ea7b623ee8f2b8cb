/*
 * Runs as a callback for HistoryFragment in one of two roles chosen by mode. Mode 0 receives
 * barcode UI states and navigates to the result screen when a scan succeeds. Any other mode
 * receives the history list and diffs it against the rows the adapter holds. It then installs the
 * new list, dispatches the changes to the adapter and shows or hides the empty-history text. Each
 * call returns the NoValue instance.
 */
package app.listeners;

import core.NoValue;

import functions.UnaryFunction;

import android.view.View;

import base.DiffBase;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.history.HistoryFragment;
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState;

import java.util.List;

import recycler.ChangeSet;
import recycler.ListDiffer;

import support.Checks;

public final class HistoryCallback implements UnaryFunction {
    public final int mode;
    public final HistoryFragment fragment;

    public HistoryCallback(HistoryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        NoValue unit = NoValue.INSTANCE;
        int mode = this.mode;
        HistoryFragment fragment = this.fragment;
        // Mode 0 reacts to a barcode UI state, any other mode to an updated history list.
        switch (mode) {
            case 0: {
                BarcodeUiState state = (BarcodeUiState) value;
                Checks.checkParameter(fragment, "this$0");
                if (state instanceof BarcodeUiState.Success) {
                    DiffBase.navigatorFor(fragment).navigate(R.id.action_global_resultFragment, null);
                }
                break;
            }
            default: {
                List list = (List) value;
                Checks.checkParameter(fragment, "this$0");
                HistoryAdapter adapter = fragment.adapter;
                // The fragment must set up its adapter before any list arrives; otherwise the call
                // fails, naming historyAdapter as uninitialized.
                if (adapter == null) {
                    Checks.throwUninitialized("historyAdapter");
                    throw null;
                } else {
                    List oldItems = adapter.items;
                    Checks.checkNotNull(list);
                    // The diff is computed against the old items before they are replaced, using
                    // mode 0 so that rows are matched by scanId.
                    ChangeSet diff = ListDiffer.compute(
                            new DiffCallback(oldItems, list, 0)
                    );
                    // Items are replaced before dispatching, so the rows RecyclerView rebinds for
                    // the notified positions read the new list and the new count.
                    adapter.items = list;
                    diff.dispatchTo(adapter);

                    View view;
                    // 8 is View.GONE and 0 is View.VISIBLE: the empty-history text appears only
                    // when the list has no scans.
                    if (!list.isEmpty()) {
                        view = fragment.emptyText;
                        if (view == null) {
                            Checks.throwUninitialized("noHistoryView");
                            throw null;
                        } else {
                            view.setVisibility(8);
                        }
                    } else {
                        view = fragment.emptyText;
                        if (view == null) {
                            Checks.throwUninitialized("noHistoryView");
                            throw null;
                        } else {
                            view.setVisibility(0);
                        }
                    }
                }
                break;
            }
        }

        return unit;
    }
}
