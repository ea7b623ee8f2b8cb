/*
 * Lists past scans and turns a tapped entry into a result to show. onCreateView builds the binding
 * from the inflated layout, and onViewCreated wires the RecyclerView to a HistoryAdapter that
 * calls back into showBarcodeData. Two LiveData sources drive the screen: the fragment's own
 * HistoryViewModel feeds the list and the empty text, and the activity-shared ScanViewModel
 * carries the barcode state. A tap writes a Success state into the shared model, and the observer
 * here turns that into navigation to the result screen.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.history

import app.listeners.HistoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState
import com.raldevex.gs1barcodescanner.ui.uistates.HistoryUiState
import com.raldevex.gs1barcodescanner.ui.viewmodels.HistoryViewModel
import com.raldevex.gs1barcodescanner.utils.SCAN_MODE
import app.inventory.model.CommonUtils
import helpers.FragmentHelper
import barcode.BarcodeOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.ScanViewModel
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment

/**
 * Shows the scan history list. As the BarcodeOwner it receives item taps from the adapter and
 * passes the chosen entry to the shared scan state.
 */
internal class HistoryFragment : Fragment(), BarcodeOwner {
    /**
     * Koin scopes this one to the fragment, while sharedViewModel below is shared with the host
     * activity, so the scan mode and barcode state written here outlive this screen.
     */
    val viewModel by viewModel<HistoryViewModel>()
    private val sharedViewModel by sharedViewModel<ScanViewModel>()
    private lateinit var binding: FragmentHelper //ViewBinding
    private lateinit var emptyText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: HistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_history, null, false)
        // missingId names empty_text_view until that view is found and recycler_view after, so the
        // exception below names the first absent view; a layout with the text but no list reports
        // recycler_view.
        var missingId = R.id.empty_text_view
        val emptyTextView = ViewBindings.findChildViewById<TextView>(view, R.id.empty_text_view)
        if (emptyTextView != null) {
            missingId = R.id.recycler_view
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            if (recycler != null) {
                val layout = view as ConstraintLayout
                binding = FragmentHelper(layout, emptyTextView, recycler, 15, 0)
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reset to None before the observer below is attached, because LiveData hands its current
        // value to a new observer and a Success left from an earlier tap would otherwise navigate
        // to the result screen at once.
        sharedViewModel.barcodeUiState.value = BarcodeUiState.None.INSTANCE
        emptyText = binding.emptyTextView as TextView
        recyclerView = binding.recyclerView as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = HistoryAdapter(this)
        recyclerView.adapter = adapter

        sharedViewModel.barcodeUiState.observe(viewLifecycleOwner) { barcodeUiState ->
            when (barcodeUiState) {
                is BarcodeUiState.None -> {
                    // Do nothing for now.
                }
                is BarcodeUiState.CheckAndProcess -> {
                    // Do nothing for now.
                }
                is BarcodeUiState.Success -> NavHostFragment.findNavController(this).navigate(R.id.action_global_resultFragment)
            }
        }

        viewModel.history.observe(viewLifecycleOwner) { historyState ->
            when (historyState) {
                is HistoryUiState.Success -> {
                    // A null list and an empty list both show the empty text.
                    if (historyState.barcodeDataList.isNullOrEmpty()) {
                        adapter.updateData(emptyList<BarcodeDataUiState>())
                        emptyText.visibility = View.VISIBLE
                    } else {
                        adapter.updateData(historyState.barcodeDataList)
                        emptyText.visibility = View.GONE
                    }
                }
                is HistoryUiState.Error -> {
                    // On Error the empty text is hidden and the adapter keeps whatever rows it
                    // already had.
                    emptyText.visibility = View.GONE
                }
            }
        }
    }

    override fun showBarcodeData(barcode: BarcodeDataUiState) {
        // Set before barcodeUiState, since setting that value on the main thread notifies the
        // active observer in onViewCreated straight away and it navigates; the mode is then
        // already in place.
        sharedViewModel.scanMode.value = SCAN_MODE.SCAN_MODE_HISTORY
        // A new BarcodeDataUiState is built from the six fields of the tapped one, so the shared
        // state does not hold the adapter's instance.
        val data =
            BarcodeDataUiState(
                barcode.timestamp, barcode.barcodeFormat, barcode.symbologyIdentifier,
                barcode.scanId, barcode.rawContent, barcode.humanReadableInterpretation)
        sharedViewModel.barcodeUiState.value = BarcodeUiState.Success(CommonUtils.listOfOne(data) as List<BarcodeDataUiState>)
    }
}
