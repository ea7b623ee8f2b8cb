package app.inventory.ui2;

import android.view.View;

import q0.t0_2;

// View holder used by SectionAdapter
public final class SectionViewHolder extends t0_2 {
    /**
     * Wraps the templates_section_item card root for any SectionAdapter viewType other than 0.
     */
    public SectionViewHolder(View v) {
        super(v);
    }
}
