/*
 * Shows one editable text field per column of an item held by AddItemViewModel and hands the typed
 * values back to it for saving. onCreateView wires everything once: a collector rebuilds the
 * fields whenever itemsState emits, the Done and Cancel buttons and the back press are hooked up,
 * and a second collector watches savedState. A click on Done passes the field texts, in column
 * order, to saveItems. When savedState then emits true, the fragment navigates to the spread
 * screen for the view model's sheetName.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.AddItemViewModel
import app.inventory.model.DataValue
import app.inventory.ui.ActionAddItemToSpread
import inventory.FieldItem

import app.databinding.AddItemBinding

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.stateViewModel

import java.util.ArrayList

/**
 * Fragment for adding a new item to an inventory or editing an existing one.
 */
class AddItemFragment : Fragment() {

    // ============================
    // Binding
    // ============================

    private val binding: AddItemBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Inflated on first access and kept for the fragment's lifetime; NONE skips locking, so
        // the binding must be touched from the main thread only.
        AddItemBinding.inflate(layoutInflater)
    }

    // ============================
    // Properties
    // ============================

    lateinit var itemsEditText: ArrayList<EditText>

    // ============================
    // ViewModels
    // ============================

    private val viewModel: AddItemViewModel by stateViewModel(state = { requireArguments() })

    // ============================
    // View Lifecycle
    // ============================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activityRef = requireActivity()
        // populateData runs before setupUI creates itemsEditText. This works because its collector
        // only starts once the fragment reaches STARTED, which is after onCreateView has returned.
        populateData(activityRef)
        setupUI()
        setupButtons()
        setupBackNavigation(activityRef)
        observeSave()
        // setupDoneButton replaces the Done listener set in setupButtons; both listeners call
        // saveChanges.
        setupDoneButton()
        return binding.root
    }

    // ============================
    // State Observation
    // ============================

    private fun populateData(context: Context) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the fragment itself is at least started
            this@AddItemFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.itemsState.collect { columns ->
                    binding.itemsLayout.removeAllViews()
                    // Clearing both the layout and the list keeps them in step, so each emission
                    // replaces the fields rather than appending to them.
                    itemsEditText.clear()
                    // Anything other than a DataValue yields no fields and leaves the layout
                    // empty. A DataValue with two FieldItems gives two EditTexts, each hinted with
                    // its column name and prefilled with its value.
                    for (column in ((columns as? DataValue)?.data ?: emptyList<FieldItem>()) as List<FieldItem>) {
                        val editText = EditText(context)
                        editText.hint = column.name
                        editText.setText(column.value)
                        itemsEditText.add(editText)
                        binding.itemsLayout.addView(editText)
                    }
                }
            }
        }
    }

    // ============================
    // UI Setup
    // ============================

    private fun setupUI() {
        val title = if (viewModel.hasChanges) "New Item" else "Edit Item"
        (activity as AppCompatActivity?)?.supportActionBar?.title = title
        itemsEditText = ArrayList()
    }

    // ============================
    // Button Setup
    // ============================

    private fun setupButtons() {
        binding.cancelButton.text = "Cancel"
        binding.cancelButton.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.doneButton.setOnClickListener {
            saveChanges()
        }
    }

    // ============================
    // Back Navigation
    // ============================

    private fun setupBackNavigation(activityRef: FragmentActivity) {
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        activityRef.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
    }

    // ============================
    // Save Observation
    // ============================

    private fun observeSave() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest abandons handling of an older value when a newer one arrives; false
            // emissions do nothing.
            viewModel.savedState.collectLatest {
                if (it) navigateToSpread(viewModel.sheetName)
            }
        }
    }

    // ============================
    // Done Button Setup
    // ============================

    private fun setupDoneButton() {
        binding.doneButton.text = "Done"
        binding.doneButton.setOnClickListener {
            saveChanges()
        }
    }

    // ============================
    // Save Logic
    // ============================

    private fun saveChanges() {
        // Values follow the order the fields were built in, which is the column order; fields
        // holding Box and 3 send [Box, 3].
        val items = itemsEditText.map { it.text.toString() }
        viewModel.saveItems(ArrayList(items))
    }

    // ============================
    // Navigation
    // ============================

    private fun navigateToSpread(inventoryName: String) {
        val action = ActionAddItemToSpread(inventoryName)
        findNavController().navigate(action)
    }
}
