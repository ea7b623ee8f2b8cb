/*
 * Ties one template item and a click kind to a SectionAdapter. On each click it reads the
 * adapter's callback at that moment, so a callback set or replaced after binding still takes
 * effect.
 */
package app.inventory.adapter;

import android.view.View;

import inventory.TemplateItem;

// Click wrappers for table/section adapter actions
public final class HeaderClickListener implements View.OnClickListener {

    /**
     * Set by SectionAdapter: kind 0 for a header card click, 1 for its action icon.
     */
    public final SectionAdapter owner;
    public final TemplateItem   item;
    public final int            kind;

    /**
     * All three fields are final, so a recycled row needs a new listener rather than an update.
     */
    public HeaderClickListener(SectionAdapter owner, TemplateItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 forwards the item to onPrimaryClick and any other kind to onSecondaryClick. An
        // unset callback makes the click do nothing.
        switch (kind) {
            case 0:
                // The raw Function1 is read at click time and its return value is ignored.
                kotlin.jvm.functions.Function1 cb = owner.onPrimaryClick;
                if (cb != null) cb.invoke(item);
                break;
            default: // 1
                kotlin.jvm.functions.Function1 sc = owner.onSecondaryClick;
                if (sc != null) sc.invoke(item);
                break;
        }
    }
}
