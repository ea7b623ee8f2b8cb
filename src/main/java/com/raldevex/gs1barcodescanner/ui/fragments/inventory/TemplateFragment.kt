/*
 * Builds the template editing screen: a field list fed by the view model's fields flow, plus add,
 * cancel and save buttons. Back press and cancel both return to the inventory screen without
 * saving. Save stores the template under the "file" argument and then navigates back. List
 * callbacks remove fields through the view model, whose updated list is pushed back into the
 * adapter. The template state flow drives the add button only while the view is started.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory

import app.inventory.adapter.SummaryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventoryViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.removeField
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.saveTemplate
import inventory.FieldItem
import app.databinding.TemplateBinding
import androidx.activity.addCallback
import app.inventory.ui.TemplateClickListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import util.itemTouchHelper
import kotlin.LazyThreadSafetyMode

class TemplateFragment: Fragment() {

    /**
     * The view model's saved state is seeded from the fragment arguments, so requireArguments
     * throws if the fragment was created without any.
     */
    val viewModel by stateViewModel<InventoryViewModel>(state = { requireArguments() })
    private var adapter: SummaryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back press goes to the same destination as the cancel button, so nothing is saved.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_templateFragment_to_inventoryFragment)
        }

        val file = this.arguments?.getString("file")
        // For a file argument "stock.csv" the title is "Template: stock.csv"; with no argument it
        // is just "Template".
        val title = file?.let { f -> "Template: $f" } ?: "Template"

        val toolbarHost = activity as AppCompatActivity?
        toolbarHost?.supportActionBar?.title = title

        binding.addButton.text = "Add Field..."
        binding.cancelButton.text = "Cancel"
        binding.saveButton.text = "Save"

        binding.cancelButton.setOnClickListener {
            findNavController().navigate(R.id.action_templateFragment_to_inventoryFragment)
        }

        binding.addButton.setOnClickListener(TemplateClickListener(this, 1))

        val host = activity

        // If the fragment has no activity, the list, its callbacks, the save button and both
        // collectors are never set up.
        host?.let {
            adapter = SummaryAdapter(host)
            binding.rvTemplate.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.rvTemplate.adapter = adapter

            // Shared touch helper handles drag and swipe on the template list
            itemTouchHelper.attachToRecyclerView(binding.rvTemplate)

            // The selected item is cast to FieldItem, so any other type throws ClassCastException.
            adapter?.onSelected = { field ->
                viewModel.removeField(field as FieldItem)
            }

            // This removes by list position, unlike onSelected, which removes by item.
            adapter?.onAction = { i ->
                viewModel.remove(index = i)
            }

            // This collects for the whole view lifecycle, unlike the template state below, which
            // is gated on STARTED.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.fields.collect { list ->
                    adapter?.submitList(list)
                }
            }

            binding.saveButton.setOnClickListener {
                // The template is saved only when a "file" argument exists, but navigation happens
                // either way.
                arguments?.getString("file")?.let {
                    viewModel.saveTemplate(it)
                }
                findNavController().navigate(R.id.action_templateFragment_to_inventoryFragment)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection restarts each time the view reaches STARTED and is cancelled when it
                // stops.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.templateState.collect { state ->
                        state.hydrate(view = binding.addButton, host = host)
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * The binding is inflated once per fragment instance on first access. NONE skips locking, so
     * it must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TemplateBinding.inflate(layoutInflater)
    }
}
