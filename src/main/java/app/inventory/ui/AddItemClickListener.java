/*
 * Handles clicks on the add-item screen, choosing the behaviour from the kind fixed at
 * construction. Kinds 0 and 1 make the same call on the fragment and do nothing else. Any other
 * kind collects the text of every field row on the fragment, in row order, and passes the list to
 * the fragment's view model. It first refuses to submit when the final row is blank.
 */
package app.inventory.ui;

import android.view.View;
import android.widget.Toast;

import app.views.FieldRowView;

import com.raldevex.gs1barcodescanner.ui.fragments.inventory.AddItemFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddItemClickListener implements View.OnClickListener {
    public final int kind;
    public final AddItemFragment fragment;

    public AddItemClickListener(AddItemFragment addItemFragment, int kind) {
        this.kind = kind;
        this.fragment = addItemFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        AddItemFragment fragment = this.fragment;
        // Only 0 and 1 are special; every other kind value submits the rows.
        switch (kind) {
            case 0:
                E3.a.n(fragment).n();
                return;
            case 1:
                E3.a.n(fragment).n();
                return;
            default:
                ArrayList rows = fragment.items;
                // With a null row list the click does nothing. With an empty list the barcode
                // check is skipped and an empty list goes to addItems.
                if (rows != null) {
                    String message = "Please fill barcode";
                    if (!rows.isEmpty()) {
                        ArrayList currentRows = fragment.items;
                        // The last row holds the barcode and must not be empty
                        if (((FieldRowView) F2.o_2.h2(currentRows)).getDataString().length() == 0) {
                            // Returning here leaves the view model untouched, so nothing is added
                            // while that row is blank.
                            Toast.makeText(fragment.p(), message, 0).show();
                            return;
                        }
                    }
                    // Values keep the rows' order; rows holding "Box", "Red" and "123" give
                    // ["Box", "Red", "123"].
                    ArrayList values = new ArrayList();
                    ArrayList allRows = fragment.items;
                    Iterator it = allRows.iterator();
                    while (it.hasNext()) {
                        Object row = it.next();
                        values.add(((FieldRowView) row).getDataString());
                    }
                    fragment.getViewModel().addItems(values);
                    return;
                }
                return;
        }
    }
}
