/*
 * Shows two cards on the inventory screen and, on a click, navigates to either the template list
 * or the spreadsheet list. Two InventoryPresenter objects play different roles: presenter, built
 * with this fragment, dispatches navigation, while binding, built in onCreateView from the root
 * and both cards, holds the views whose listeners are set in onViewCreated.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.raldevex.gs1barcodescanner.R;

import androidx.navigation.ActionOnlyNavDirections;

import presenter.InventoryPresenter;

import androidx.viewbinding.ViewBindings;

public final class InventoryFragment extends Fragment implements View.OnClickListener {
    public final InventoryPresenter presenter = new InventoryPresenter(this);
    public InventoryPresenter binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_inventory, null, false);
        // Checks run in order and id holds the last one tried, so the exception names the first
        // missing card.
        int id = R.id.card_templates;
        MaterialCardView newInventoryCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        if (newInventoryCard != null) {
            id = R.id.card_spreadsheets;
            MaterialCardView loadInventoryCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
            if (loadInventoryCard != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                this.binding = new InventoryPresenter(root, newInventoryCard, loadInventoryCard);
                return root;
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Relies on binding set by onCreateView; both cards report to onClick.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((MaterialCardView) this.binding.layoutInventoryLayoutNewInventory).setOnClickListener(this);
        ((MaterialCardView) this.binding.layoutInventoryLayoutLoadInventory).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Clicks from views with other IDs are ignored.
        switch(v.getId()) {
        case R.id.card_templates:
            this.presenter.dispatch(new ActionOnlyNavDirections(R.id.action_setupFragment_to_templateListFragment));
            break;
        case R.id.card_spreadsheets:
            this.presenter.dispatch(new ActionOnlyNavDirections(R.id.action_setupFragment_to_spreadListFragment));
        }

    }
}
