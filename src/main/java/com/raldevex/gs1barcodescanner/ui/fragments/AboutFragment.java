/*
 * Inflates the About screen, checks that each view the layout must contain is present, and keeps
 * the root and the version TextView in a binding that onViewCreated then fills. A missing view
 * stops creation with a NullPointerException naming its resource ID.
 */
package com.raldevex.gs1barcodescanner.ui.fragments;

import com.raldevex.gs1barcodescanner.R;

import databinding.AboutBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class AboutFragment extends Fragment {
    public AboutBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent given, no layout params are generated for the root from its XML layout
        // attributes.
        View view = getLayoutInflater().inflate(R.layout.fragment_about, null, false);
        // Every required child view is looked up in turn; the first missing one is reported.
        int id;
        // The block is left either by the return once all checks pass or by a break, which skips
        // to the throw with id still holding the failing view's ID; for example, if about_logo is
        // absent, the header card, scroll and description checks pass and the message names
        // about_logo.
        missingId: {
            id = R.id.about_header_card;
            if ((MaterialCardView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.about_scroll;
            if ((ScrollView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.about_description;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.about_logo;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.about_info_card;
            if ((CardView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.about_data_card;
            if ((CardView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.about_data_source;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.about_data_title;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.about_data_text;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.about_version_card;
            if ((CardView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.about_title;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.version_text;
            // This is the only looked-up view kept, since the binding stores just the root and
            // this TextView.
            TextView versionText = (TextView) ViewBindings.findChildViewById(view, id);
            if (versionText == null) {
                break missingId;
            }
            id = R.id.version_label;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;
            this.binding = new AboutBinding(root, versionText);
            return root;
        }
        // Turns the numeric ID into its full resource name for the error message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // binding is set in onCreateView, which returns before onViewCreated is called.
        // The version shown is this fixed string, not read from the package.
        binding.versionText.setText("2.3");
    }
}
