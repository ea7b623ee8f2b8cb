/*
 * Shows a spreadsheet's items in a list backed by InventorySyncViewModel, and collects the view
 * model's state flow while the view is at least STARTED. The toolbar title joins the fileName
 * argument with the view model's item count. It is set when the view is built and set again when a
 * selection is cleared. The selectionMode flag picks which menu is inflated. setSelectionMode
 * changes that flag, enables or disables both buttons and asks for the menu to be rebuilt. Menu
 * actions open a filter sheet, confirm a delete, cancel the selection or open a field picker for
 * export.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SpreadBinding
import callbacks.FragmentCallback
import app.inventory.dialogs.FieldPickerDialog
import app.listeners.DialogClickListener
import app.inventory.ui.BindingFactory
import app.inventory.ui.FilterSheetFragment
import app.inventory.ui.FragmentUiStateCollector
import app.inventory.ui.ItemObserver
import app.inventory.ui.SpreadClickListener
import app.inventory.ui.SpreadDialogClickListener
import app.inventory.ui.SpreadFragmentObserver
import app.inventory.adapter.ItemListAdapter
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventorySyncViewModel
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import kotlin.LazyThreadSafetyMode

class SpreadFragment : Fragment() {

    /**
     * The fragment's arguments seed the view model's saved state, and requireArguments throws if
     * the fragment was created without arguments.
     */
    val viewModel: InventorySyncViewModel by stateViewModel(state = { requireArguments() })
    /**
     * Stays null when no activity is attached in onCreateView, so every use goes through a safe
     * call.
     */
    @JvmField var adapter: ItemListAdapter? = null
    private var selectionMode = false
    /**
     * Built once per fragment instance and not synchronized, so it must first be read on the main
     * thread, and a recreated view reuses the same root.
     */
    val binding: SpreadBinding by lazy(LazyThreadSafetyMode.NONE) { BindingFactory(2, this)() as SpreadBinding }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Selection mode shows its own menu
        inflater.inflate(if (selectionMode) R.menu.menu_selection else R.menu.menu_spread, menu)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val dispatcher = requireActivity().onBackPressedDispatcher
        val owner = viewLifecycleOwner
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // does not pile up when the view is created again.
        dispatcher.addCallback(owner, onBackPressed = FragmentCallback(this, 2))

        val toolbar = (activity as? AppCompatActivity)?.supportActionBar
        // A missing fileName turns into the text "null". For example, "stock.csv" with 12 items
        // gives "stock.csv (12 items)".
        toolbar?.title = arguments?.getString("fileName") + " (${viewModel.itemCount} items)"

        binding.actionButton.setOnClickListener(SpreadClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(SpreadClickListener(this, 1))

        val activity = activity
        if (activity != null) {
            adapter = ItemListAdapter(activity)
            adapter?.onItemClick = SpreadsheetItemListener(this)
            adapter?.onSelectionStart = SpreadFragmentObserver(this)
            adapter?.onSelectionCountChanged = ItemObserver(0, activity)

            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
            binding.recyclerView.adapter = adapter

            // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels
            // the collection when it drops below that state.
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.state.collect(FragmentUiStateCollector(this@SpreadFragment, activity, 1))
                }
            }
        }
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each branch opens a UI element or clears the selection, and the method returns false in
        // every case.
        val id = item.itemId
        if (id == R.id.action_filter) {
            FilterSheetFragment(viewModel).show(parentFragmentManager, "FilterFragment")
        } else if (id == R.id.selection_delete) {
            AlertDialog.Builder(requireContext()).setTitle("Delete").setMessage("Are you sure you want to delete selected item?").setPositiveButton("Delete", SpreadDialogClickListener(this, 0)).setNegativeButton("Cancel", SpreadDialogClickListener(this, 1)).create().show()
        } else if (id == R.id.selection_cancel) {
            clearSelection()
        } else if (id == R.id.file_export) {
            // Assumes a spreadsheet is already loaded; the !! throws NullPointerException if it is
            // not.
            val spreadsheet: Spreadsheet = viewModel.spreadsheet!!
            val activity = activity
            val fields = ArrayList<FieldHeader>()
            // The picker's list starts with FieldHeader.ID, followed by a copy of the header
            // fields. For example, headers [Name, Qty] give [ID, Name, Qty].
            fields.add(FieldHeader.ID)
            val headers: SpreadsheetHeader = spreadsheet.headers
            fields.addAll(ArrayList(headers.fields))
            val picker = FieldPickerDialog(activity, fields, spreadsheet.keyField, spreadsheet.includeHeader)
            // The positive button has to be set on the builder before create, and the created
            // dialog is handed back to the picker afterwards.
            picker.builder.setPositiveButton("OK", DialogClickListener(1, this, picker))
            val dialog = picker.builder.create()
            picker.dialog = dialog
            dialog.show()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    fun clearSelection() {
        // Empties the selected set and leaves the adapter's selection mode first, so the redraw of
        // every row shows nothing selected.
        adapter?.selectedItems?.clear()
        adapter?.selectionMode = false
        adapter?.notifyDataSetChanged()
        val toolbar = (activity as? AppCompatActivity)?.supportActionBar
        // Puts back the same title that onCreateView sets.
        toolbar?.title = arguments?.getString("fileName") + " (${viewModel.itemCount} items)"
        setSelectionMode(false)
    }

    fun setSelectionMode(selecting: Boolean) {
        // Both buttons stay disabled for as long as items are being selected.
        binding.actionButton.isEnabled = !selecting
        binding.secondaryButton.isEnabled = !selecting
        // The mode follows the argument, so a second long press keeps it on
        selectionMode = selecting
        // Makes onCreateOptionsMenu run again so the menu follows the flag.
        activity?.invalidateOptionsMenu()
    }
}
