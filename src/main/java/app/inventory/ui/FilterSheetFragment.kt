/*
 * Builds a bottom sheet with one FieldRowView per column header of the view model's spreadsheet,
 * each pre-filled from the filter condition and data string stored at the same index. The
 * collected rows go to a ClickDispatcher on the Filter button, and Cancel dismisses the sheet.
 */
package app.inventory.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FilterSheetBinding
import app.listeners.ClickDispatcher
import app.views.FieldRowView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventorySyncViewModel
import kotlin.jvm.internal.Ref

/** The filter sheet of the spreadsheet screen: a row per column; Filter applies them (ClickDispatcher kind 1). */
class FilterSheetFragment(val viewModel: InventorySyncViewModel) : BottomSheetDialogFragment() {

    val binding: FilterSheetBinding by lazy(LazyThreadSafetyMode.NONE) { BindingFactory(1, this)() as FilterSheetBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Wrapped in an ObjectRef so the ClickDispatcher holds the very list that the loop below
        // fills.
        val rows = Ref.ObjectRef<ArrayList<FieldRowView>>()
        rows.element = ArrayList()
        val sheet = viewModel.spreadsheet
        sheet?.header?.headers?.forEachIndexed { i, header ->
            val row = FieldRowView(requireContext(), header)
            // getOrNull passes null for a column whose index lies beyond the stored conditions or
            // strings; a null sheet or header list adds no rows at all.
            row.setFilter(sheet.filterConditions.getOrNull(i), sheet.dataStrings.getOrNull(i))
            rows.element.add(row)
            binding.itemsLayout.addView(row)
        }
        binding.filterButton.setOnClickListener(ClickDispatcher(1, rows, this))
        binding.cancelButton.setOnClickListener { close() }
        return binding.root
    }

    fun close() = dismiss()
}
