package app.inventory.ui;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.callbacks.ItemClickCallback;
import inventory.TemplateItem;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateListFragment;

/**
 * Kind 0 expects an Integer count and an activity as target. Other kinds expect a TemplateItem and
 * a TemplateListFragment as target.
 */
public final class ItemObserver implements ItemClickCallback {
    public final int kind;
    public final Object target;

    public ItemObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // app.callbacks.ItemClickCallback
    public final void onItemClick(Object obj) {
        String title;
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                int intValue = (Integer) obj;
                // For example, 0 gives "No items selected", 1 gives "One item selected" and 5
                // gives "5 items selected". Negative counts also take the plural form.
                if (intValue == 0) {
                    title = "No items selected";
                } else if (intValue != 1) {
                    title = intValue + " items selected";
                } else {
                    title = "One item selected";
                }
                AppCompatActivity activity = (AppCompatActivity) (FragmentActivity) obj2;
                if (activity != null) {
                    ActionBar actionBar = activity.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle(title);
                    }
                }
                return;
            default:
                String str = ((TemplateItem) obj).title;
                NavController n = NavHostFragment.findNavController((TemplateListFragment) obj2);
                Bundle bundle = new Bundle();
                bundle.putString("file", str);
                // false marks the template being opened as an existing one.
                bundle.putBoolean("isNew", false);
                n.navigate(R.id.templateFragment, bundle);
                return;
        }
    }
}
