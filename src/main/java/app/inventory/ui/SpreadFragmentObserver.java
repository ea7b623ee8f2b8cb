/*
 * Forwards a Boolean from an item callback to the spreadsheet screen's selection mode: true turns
 * it on, false turns it off. A null value fails when unboxed.
 */
package app.inventory.ui;

import app.callbacks.ItemClickCallback;

import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadFragment;

public final class SpreadFragmentObserver implements ItemClickCallback {
    public final SpreadFragment fragment;

    public SpreadFragmentObserver(SpreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.callbacks.ItemClickCallback
    public final void onItemClick(Object value) {
        boolean selecting = (Boolean) value;
        this.fragment.setSelectionMode(selecting);
    }
}
