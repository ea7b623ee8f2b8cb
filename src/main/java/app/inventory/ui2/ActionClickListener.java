package app.inventory.ui2;

import android.view.View;

import inventory.TemplateItem;
import z2.b_2;

// Click wrappers for table/section adapter actions
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Set by SectionAdapter: kind 0 for a header card click, 1 for its action icon.
     */
    public final SectionAdapter owner;
    public final TemplateItem   item;
    public final int            kind;

    public ActionClickListener(SectionAdapter owner, TemplateItem item, int kind) {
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
                SectionAdapter sa = this.owner;
                b_2.n(sa, "this$0");
                TemplateItem f = this.item;
                b_2.n(f, "$item");
                B1.a cb = sa.onPrimaryClick;
                if (cb != null) cb.a(f);
                break;
            default: // 1
                SectionAdapter sa2 = this.owner;
                b_2.n(sa2, "this$0");
                TemplateItem f2 = this.item;
                b_2.n(f2, "$item");
                B1.a sc = sa2.onSecondaryClick;
                if (sc != null) sc.a(f2);
                break;
        }
    }
}
