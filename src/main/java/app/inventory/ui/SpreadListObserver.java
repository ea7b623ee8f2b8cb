package app.inventory.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.appcompat.app.AlertDialog;

import app.callbacks.ItemClickCallback;
import inventory.TemplateItem;

import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment;

/**
 * Kind 0 opens the tapped spreadsheet. Other kinds show its open, send and delete dialog.
 */
public final class SpreadListObserver implements ItemClickCallback {
    public final int kind;
    public final SpreadListFragment fragment;

    public SpreadListObserver(SpreadListFragment spreadListFragment, int i) {
        this.kind = i;
        this.fragment = spreadListFragment;
    }

    @Override // app.callbacks.ItemClickCallback
    public final void onItemClick(Object obj) {
        int i = this.kind;
        SpreadListFragment spreadListFragment = this.fragment;
        switch (i) {
            case 0:
                String str = ((TemplateItem) obj).title;
                NavController n = NavHostFragment.findNavController(spreadListFragment);
                Bundle bundle = new Bundle();
                // ActionSpreadListToSpread writes this same key for the same action id.
                bundle.putString("fileName", str);
                n.navigate(R.id.actionSpreadListFragmentToSpreadFragment, bundle);
                return;
            default:
                TemplateItem item = (TemplateItem) obj;
                String value = item.title;
                View content = LayoutInflater.from(spreadListFragment.requireContext()).inflate(R.layout.dialog_file_options, null);
                LinearLayout findViewById = (LinearLayout) content.findViewById(R.id.openFileLayout);
                LinearLayout findViewById2 = (LinearLayout) content.findViewById(R.id.sendFileLayout);
                LinearLayout findViewById3 = (LinearLayout) content.findViewById(R.id.deleteFileLayout);
                AlertDialog.Builder builder = new AlertDialog.Builder(spreadListFragment.requireContext());
                builder.setView(content);
                builder.setTitle(spreadListFragment.getString(R.string.inventory_file_options));
                // Created before the row listeners because each listener holds and dismisses this
                // dialog instance.
                AlertDialog dialog = builder.create();
                builder.setCancelable(true);
                // All three rows share the file title. Kinds 0, 1 and 2 select open, send and
                // delete.
                findViewById.setOnClickListener(new SpreadListItemClickListener(dialog, spreadListFragment, value, 0));
                findViewById2.setOnClickListener(new SpreadListItemClickListener(dialog, spreadListFragment, value, 1));
                findViewById3.setOnClickListener(new SpreadListItemClickListener(dialog, spreadListFragment, value, 2));
                dialog.show();
                return;
        }
    }
}
