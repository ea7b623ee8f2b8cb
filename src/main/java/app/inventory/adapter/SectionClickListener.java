package app.inventory.adapter;

import android.view.View;

import inventory.TemplateItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for section rows. Kind 0 forwards the item to onPrimaryClick and any other kind to
 * onSecondaryClick.
 */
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
        switch (kind) {
            case 0:
                SectionAdapter adapter = this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                TemplateItem target = this.item;
                Intrinsics.checkNotNullParameter(target, "$item");
                // A null callback makes the click a no-op; the item is still passed through b_2.n
                // first.
                kotlin.jvm.functions.Function1 callback = adapter.onPrimaryClick;
                if (callback != null) callback.invoke(target);
                break;
            default: // 1
                SectionAdapter secondAdapter = this.owner;
                Intrinsics.checkNotNullParameter(secondAdapter, "this$0");
                TemplateItem secondTarget = this.item;
                Intrinsics.checkNotNullParameter(secondTarget, "$item");
                kotlin.jvm.functions.Function1 cb = secondAdapter.onSecondaryClick;
                if (cb != null) cb.invoke(secondTarget);
                break;
        }
    }
}
