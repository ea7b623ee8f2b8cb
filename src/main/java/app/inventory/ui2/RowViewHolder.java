package app.inventory.ui2;

import android.view.View;

import q0.t0_2;

/**
 * Holder for general_field_row rows, made by MultiTypeAdapter when viewType is 0.
 */
public final class RowViewHolder extends t0_2 {
    public RowViewHolder(View v) {
        super(v);
    }
}
