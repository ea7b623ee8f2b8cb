package app.inventory.ui;

import app.callbacks.ItemClickCallback;

import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadFragment;

public final class SpreadFragmentObserver implements ItemClickCallback {
    public final SpreadFragment fragment;

    public SpreadFragmentObserver(SpreadFragment spreadFragment) {
        this.fragment = spreadFragment;
    }

    @Override // app.callbacks.ItemClickCallback
    public final void onItemClick(Object obj) {
        // The value must be a Boolean. Another type throws ClassCastException, and null throws on
        // unboxing.
        boolean booleanValue = (Boolean) obj;
        this.fragment.setSelectionMode(booleanValue);
    }
}
