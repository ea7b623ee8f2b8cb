/*
 * Forwards a click on a SectionAdapter card to one of the adapter's two callbacks, chosen by kind,
 * and passes it the bound TemplateItem.
 */
package app.inventory.adapter;

import android.view.View;

import inventory.TemplateItem;

public final class SectionClickListener implements View.OnClickListener {

    public final SectionAdapter owner;
    public final TemplateItem   item;
    public final int            kind;

    public SectionClickListener(SectionAdapter owner, TemplateItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The callback is read at click time, so one set after binding still applies; kind 0
        // reaches onPrimaryClick and any other kind reaches onSecondaryClick.
        switch (kind) {
            case 0:
                // A null callback makes the click a no-op.
                kotlin.jvm.functions.Function1 callback = owner.onPrimaryClick;
                if (callback != null) callback.invoke(item);
                break;
            default: // 1
                kotlin.jvm.functions.Function1 cb = owner.onSecondaryClick;
                if (cb != null) cb.invoke(item);
                break;
        }
    }
}
