/*
 * Builds a scrollable template list and connects it to TemplateListViewModel. All wiring in
 * onCreateView happens only while the fragment is attached to an activity. It sets up the button
 * and back-press handlers, and a SectionAdapter with primary and secondary click handlers. It also
 * starts a coroutine that feeds templateListState into a FragmentUiStateCollector. Without an
 * activity it just returns the inflated root.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.FragmentCallback
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.TemplateListViewModel
import app.inventory.ui.FragmentUiStateCollector
import handlers.TemplateActionListener
import app.inventory.ui.ItemObserver
import app.inventory.adapter.SectionAdapter
import app.databinding.TemplateListBinding
import kotlinx.coroutines.launch
import app.listeners.ClickDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel

class TemplateListFragment : Fragment() {

    val viewModel: TemplateListViewModel by viewModel()

    lateinit var adapter: SectionAdapter
    /**
     * Created on first access, so every later onCreateView call on this fragment object returns
     * the same binding and root view; NONE skips synchronization.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { TemplateListBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Copied into a local so the null check smart-casts it for the calls below.
        val activity = activity
        if (activity != null) {
            binding.button.setOnClickListener(ClickDispatcher(3, this, activity))

            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                onBackPressed = FragmentCallback(this, 5)
            )

            adapter = SectionAdapter(1)
            adapter.apply {
                onPrimaryClick = ItemObserver(1, this@TemplateListFragment)
                onSecondaryClick = TemplateActionListener(activity, this@TemplateListFragment)
            }

            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // Qualified because inside this apply the bare name adapter means the
                // RecyclerView's own property.
                adapter = this@TemplateListFragment.adapter
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts when the view lifecycle reaches CREATED and is cancelled when
                // it falls below it.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.templateListState.collect(
                        FragmentUiStateCollector(this@TemplateListFragment, activity, 3)
                    )
                }
            }
        }

        return binding.root
    }
}
