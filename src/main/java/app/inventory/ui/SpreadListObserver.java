/*
 * Item-click callback for the spreadsheet list. Kind 0 opens the spreadsheet screen for the
 * clicked item's title. It puts the title under "fileName" with the same action id that
 * ActionSpreadListToSpread uses. Any other kind builds a file-options dialog whose open, send and
 * delete rows get SpreadListItemClickListener kinds 0, 1 and 2. All three share the one dialog and
 * the item's title.
 */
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

public final class SpreadListObserver implements ItemClickCallback {
    public final int kind;
    public final SpreadListFragment fragment;

    public SpreadListObserver(SpreadListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // app.callbacks.ItemClickCallback
    public final void onItemClick(Object clicked) {
        switch (kind) {
            case 0:
                String fileName = ((TemplateItem) clicked).title;
                NavController navController = NavHostFragment.findNavController(fragment);
                Bundle bundle = new Bundle();
                bundle.putString("fileName", fileName);
                // The Bundle is built here rather than through ActionSpreadListToSpread, but with
                // the same key and action id, so the target gets identical arguments.
                navController.navigate(R.id.actionSpreadListFragmentToSpreadFragment, bundle);
                return;
            default:
                TemplateItem item = (TemplateItem) clicked;
                String name = item.title;
                // The layout must contain the three option rows looked up below; each is cast to
                // LinearLayout.
                View content = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_file_options, null);
                LinearLayout openRow = (LinearLayout) content.findViewById(R.id.openFileLayout);
                LinearLayout sendRow = (LinearLayout) content.findViewById(R.id.sendFileLayout);
                LinearLayout deleteRow = (LinearLayout) content.findViewById(R.id.deleteFileLayout);
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setView(content);
                builder.setTitle(fragment.getString(R.string.inventory_file_options));
                AlertDialog dialog = builder.create();
                builder.setCancelable(true);
                // The listeners are made after create so each can hold the dialog and dismiss it
                // before acting.
                openRow.setOnClickListener(new SpreadListItemClickListener(dialog, fragment, name, 0));
                sendRow.setOnClickListener(new SpreadListItemClickListener(dialog, fragment, name, 1));
                deleteRow.setOnClickListener(new SpreadListItemClickListener(dialog, fragment, name, 2));
                dialog.show();
                return;
        }
    }
}
