/*
 * Shows a scrolling page of four cards and turns a tap on any card into a navigation action to
 * that card's tool screen. onCreateView inflates the layout and gathers the cards into the binding
 * field. onViewCreated registers this fragment as the click listener of all four cards. onClick
 * maps the tapped card's view id to a navigation action, so the fragment lifecycle has to run
 * these methods in that order.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.tools;

import androidx.navigation.fragment.NavHostFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;

import com.raldevex.gs1barcodescanner.R;

import viewbinding.ToolsBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public final class ToolsFragment extends Fragment implements View.OnClickListener {

    public ToolsBinding binding;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates through the fragment's own getLayoutInflater() with no parent; the inflater
        // argument is only null-checked.
        View root = getLayoutInflater().inflate(R.layout.fragment_tools, null, false);
        // id always holds the id of the card being looked up at the moment, so when a lookup
        // returns null the exception below names exactly that view. For example, if card_iso_codes
        // is absent, id was already set to it before its lookup, and the message reports
        // card_iso_codes.
        int id = R.id.card_gs1_prefixes;
        MaterialCardView gs1PrefixesCard = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.card_gs1_prefixes);
        if (gs1PrefixesCard != null) {
            id = R.id.card_iso_codes;
            MaterialCardView isoCodesCard = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.card_iso_codes);
            if (isoCodesCard != null) {
                id = R.id.card_identifiers;
                MaterialCardView identifiersCard = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.card_identifiers);
                if (identifiersCard != null) {
                    id = R.id.card_check_digit;
                    MaterialCardView checkDigitCard = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.card_check_digit);
                    if (checkDigitCard != null) {
                        // The layout's root must be a ScrollView, because any other root type
                        // fails this cast with a ClassCastException.
                        ScrollView scrollView = (ScrollView) root;
                        this.binding = new ToolsBinding(scrollView, gs1PrefixesCard, isoCodesCard, identifiersCard, checkDigitCard, 4);
                        return scrollView;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // binding is set in onCreateView, which runs before this.
        binding.isoCodesCard.setOnClickListener(this);
        binding.gs1PrefixesCard.setOnClickListener(this);
        binding.identifiersCard.setOnClickListener(this);
        binding.checkDigitCard.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Ids other than the four cards fall through every branch, and the click then does
        // nothing.
        int id = v.getId();
        if (id == R.id.card_gs1_prefixes) {
            // Each navigate call passes a null argument bundle, so the destination gets no
            // arguments from this screen.
            NavHostFragment.findNavController(this).navigate(R.id.action_toolsFragment_to_gs1CountryFragment, null);
        } else if (id == R.id.card_iso_codes) {
            NavHostFragment.findNavController(this).navigate(R.id.action_toolsFragment_to_isoCountryFragment, null);
        } else if (id == R.id.card_identifiers) {
            NavHostFragment.findNavController(this).navigate(R.id.action_toolsFragment_to_applicationIdentifiersFragment, null);
        } else if (id == R.id.card_check_digit) {
            NavHostFragment.findNavController(this).navigate(R.id.action_toolsFragment_to_checkDigitFragment, null);
        }
    }

}
