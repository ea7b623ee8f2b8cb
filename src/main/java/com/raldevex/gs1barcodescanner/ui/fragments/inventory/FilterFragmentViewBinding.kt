/*
 * Wraps a newly inflated layout in a FragmentFilterBinding and fails fast when the layout lacks a
 * view the binding needs. FilterFragment supplies the layoutInflater, and callers treat an
 * instance as a function, calling it each time they want a binding. The results of q_2.e for five
 * IDs are null-checked in a fixed order. Only the two buttons and the second LinearLayout are
 * handed to the binding, together with the root.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory

import databinding.FragmentFilterBinding
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.lifecycle.q_2

/**
 * Builds the filter screen's binding; every call inflates a fresh view tree rather than reusing
 * one.
 */
internal class FilterFragmentViewBinding(
    private val fragment: FilterFragment
) : () -> FragmentFilterBinding {
    
    /**
     * Every ID is required: a null for any of them throws NullPointerException rather than
     * returning a binding with a gap.
     */
    override fun invoke(): FragmentFilterBinding {
        // With a null parent and attachToRoot false, the root gets no layout params from a
        // container and stays detached until the caller adds it.
        val view = fragment.layoutInflater.inflate(2131492938, null, false)
        
        // Lookups are nested, so the first missing ID in this order is the one reported and later
        // IDs go unchecked.
        val button = q_2.e(view,2131296458) as Button?
        if (button != null) {
            val button2 = q_2.e(view,2131296459) as Button?
            if (button2 != null) {
                // This view is checked but not passed to the binding, so the layout must still
                // contain it.
                val linear = q_2.e(view,2131296693) as LinearLayout?
                if (linear != null) {
                    val linear2 = q_2.e(view,2131296712) as LinearLayout?
                    if (linear2 != null) {
                        // Like the first LinearLayout, the ScrollView only has to exist; the
                        // binding does not keep it.
                        val scrollView = q_2.e(view,2131296900) as ScrollView?
                        if (scrollView != null)
                            // The inflated root must itself be a RelativeLayout, or this cast
                            // throws ClassCastException.
                            return FragmentFilterBinding(
                                view as RelativeLayout,
                                button,
                                button2,
                                linear2
                            )
                        else {
                            // The message shows the resource name from getResourceName, not the
                            // raw ID.
                            @Suppress("ReplaceTextWithResourceString")
                            throw NullPointerException(
                                "Missing required view with ID: ${view.resources.getResourceName(2131296900)}"
                            )
                        }
                    } else {
                        // Reached only when both buttons and the first LinearLayout were found.
                        @Suppress("ReplaceTextWithResourceString")
                        throw NullPointerException(
                            "Missing required view with ID: ${view.resources.getResourceName(2131296712)}"
                        )
                    }
                } else {
                    @Suppress("ReplaceTextWithResourceString")
                    throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(2131296693)}"
                    )
                }
                
            } else {
                @Suppress("ReplaceTextWithResourceString")
                throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(2131296459)}"
                )
            }
        } else {
            @Suppress("ReplaceTextWithResourceString")
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(2131296458)}"
            )
        }
    }
}
