package com.raldevex.gs1barcodescanner.ui.fragments.tools;

import androidx.navigation.fragment.NavHostFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;

import viewbinding.ViewBindingHolder;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Four cards, each opening its own navigation destination when clicked.
 */
public final class ToolsFragment extends Fragment implements View.OnClickListener {

    public ViewBindingHolder binding;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The container argument is ignored and nothing is attached, so the ScrollView root is
        // returned on its own.
        View root = getLayoutInflater().inflate(2131492957, (ViewGroup) null, false);
        // id always holds the view being looked up, so the exception below names the first missing
        // card.
        int id = 2131296412;
        MaterialCardView findChildViewById = (MaterialCardView) ViewBindings.findChildViewById(root, 2131296412);
        if (findChildViewById != null) {
            id = 2131296484;
            MaterialCardView findChildViewById2 = (MaterialCardView) ViewBindings.findChildViewById(root, 2131296484);
            if (findChildViewById2 != null) {
                id = 2131296631;
                MaterialCardView findChildViewById3 = (MaterialCardView) ViewBindings.findChildViewById(root, 2131296631);
                if (findChildViewById3 != null) {
                    id = 2131296672;
                    MaterialCardView findChildViewById4 = (MaterialCardView) ViewBindings.findChildViewById(root, 2131296672);
                    if (findChildViewById4 != null) {
                        // Assumes the layout root is a ScrollView; any other root fails with
                        // ClassCastException.
                        ScrollView scrollView = (ScrollView) root;
                        // Cards are passed in the order they were looked up.
                        this.binding = new ViewBindingHolder(scrollView, findChildViewById, findChildViewById2, findChildViewById3, findChildViewById4, 4);
                        return scrollView;
                    }
                }
            }
        }
        // Reached when any one of the four cards is absent; the message gives that view's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // binding is set in onCreateView. Each re-read is null-checked again, and a null value
        // goes to throwUninitialized; throw null runs only if that call returns.
        ViewBindingHolder binding = this.binding;
        if (binding != null) {
            ((MaterialCardView) binding.secondView).setOnClickListener(this);
            ViewBindingHolder binding2 = this.binding;
            if (binding2 != null) {
                ((MaterialCardView) binding2.firstView).setOnClickListener(this);
                ViewBindingHolder binding3 = this.binding;
                if (binding3 != null) {
                    ((MaterialCardView) binding3.thirdView).setOnClickListener(this);
                    ViewBindingHolder binding4 = this.binding;
                    if (binding4 != null) {
                        ((MaterialCardView) binding4.fourthView).setOnClickListener(this);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The ids match those looked up in onCreateView; clicks from any other view are ignored.
        int id = v.getId();
        if (id == 2131296412) {
            NavHostFragment.findNavController(this).navigate(2131296334, (Bundle) null);
        } else if (id == 2131296484) {
            NavHostFragment.findNavController(this).navigate(2131296335, (Bundle) null);
        } else if (id == 2131296631) {
            NavHostFragment.findNavController(this).navigate(2131296332, (Bundle) null);
        } else if (id == 2131296672) {
            NavHostFragment.findNavController(this).navigate(2131296333, (Bundle) null);
        }
    }

}
