/*
 * Item-click callback with two behaviours chosen by kind. The type of the target depends on that
 * kind. Kind 0 expects an Integer count and an AppCompatActivity target, and shows the count as
 * the action bar title. Any other kind expects a TemplateItem and a TemplateListFragment target.
 * It then opens the template screen for that item's title.
 */
package app.inventory.ui;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.callbacks.ItemClickCallback;
import inventory.TemplateItem;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateListFragment;

public final class ItemObserver implements ItemClickCallback {
    public final int kind;
    public final Object target;

    public ItemObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.callbacks.ItemClickCallback
    public final void onItemClick(Object value) {
        String title;
        switch (kind) {
            case 0:
                // Examples: 0 gives "No items selected", 1 gives "One item selected", 5 gives "5
                // items selected". A null value fails when it is unboxed.
                int count = (Integer) value;
                if (count == 0) {
                    title = "No items selected";
                } else if (count != 1) {
                    title = count + " items selected";
                } else {
                    title = "One item selected";
                }
                AppCompatActivity activity = (AppCompatActivity) target;
                // With no activity, or an activity without an action bar, the title update is
                // skipped.
                if (activity != null) {
                    ActionBar actionBar = activity.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle(title);
                    }
                }
                return;
            default:
                String file = ((TemplateItem) value).title;
                // The cast means this kind needs a TemplateListFragment target, or it throws
                // ClassCastException.
                NavController navController = NavHostFragment.findNavController((TemplateListFragment) target);
                Bundle bundle = new Bundle();
                // The template title goes under "file", and isNew is false for an item picked from
                // the list.
                bundle.putString("file", file);
                bundle.putBoolean("isNew", false);
                navController.navigate(R.id.templateFragment, bundle);
                return;
        }
    }
}
