/*
 * Shows parsed barcode results in a list, copies a value to the clipboard with a sliding
 * confirmation banner, and offers a dialog for acting on scanned text. Both view models come from
 * the activity scope, so the result list outlives this fragment's view and is emptied when the
 * view is destroyed. An interstitial ad is requested once the view exists. New results reach the
 * list through applyResults, which replaces the adapter's whole item list.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.result

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher
import com.raldevex.gs1barcodescanner.ui.viewmodels.ResultViewModel
import viewmodel.ScanViewModel
import barcode.result.BarcodeItem
import app.result.adapter.BarcodeItemAdapter
import app.result.adapter.ResultCallback
import app.banner.BannerBuilder
import app.inventory.ui.BindingFactory
import app.inventory.ui.ConfirmDialogListener
import app.action.ActionDialogClickListener
import androidx.appcompat.app.AlertDialog
import app.property.SingleChildBinding
import app.inventory.model.CommonUtils
import util.ViewUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ResultFragment : Fragment(), ResultCallback {

    /**
     * Both view models are held as Lazy objects rather than delegated properties, so each one is
     * resolved from the activity scope on first access to .value.
     */
    val sharedViewModel = sharedViewModel<ScanViewModel>()
    val resultViewModel = sharedViewModel<ResultViewModel>()
    private val adLauncher: InterstitialAdLauncher by inject()
    lateinit var binding: SingleChildBinding
    lateinit var resultAdapter: BarcodeItemAdapter
    lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, and the fragment manager attaches the returned root. A layout
        // without result_recycler_view fails here with a NullPointerException that names the
        // missing id.
        val view = layoutInflater.inflate(R.layout.fragment_result, null, false)
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.result_recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.result_recycler_view)
            )
        val layout = view as ConstraintLayout
        binding = SingleChildBinding(13, layout, recycler)
        return layout
    }

    override fun onDestroyView() {
        // Without this the activity-scoped list would still hold the last scan's items when this
        // screen is opened again.
        resultViewModel.value.results.value = emptyList() // ✅ Clear data when leaving
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adLauncher.showAd(BindingFactory(6, this))
    }

    fun copyToClipboard(result: String, isError: Boolean) {
        val clipboard = requireActivity().applicationContext
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val clip = ClipData.newPlainText("Copied Data", result)
        clipboard.setPrimaryClip(clip)

        // For an error only a generic message is shown. For example, result "ABC" with isError
        // false gives "ABC copied to clipboard!".
        val message =
            if (!isError) "$result copied to clipboard!" else "Error copied to clipboard!"

        val banner = BannerBuilder(requireActivity())
        banner.setText(message)
        banner.setBackgroundColor(R.color.green_dark)

        // Create animations
        val slideIn = CommonUtils.createSnackAnimation(banner.layout as RelativeLayout)
        // Both casts throw ClassCastException if the banner's layout is not a RelativeLayout.
        val slideOut = ViewUtils.createOutAnimation(banner.layout as RelativeLayout)

        // Assign animations to the banner
        banner.inAnimation = slideIn
        banner.outAnimation = slideOut

        banner.prepare()

        banner.setIcon(R.drawable.ic_content_copy_white_24dp)

        banner.show()
    }

    fun showActionDialog(text: String) {
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_select_action, null)
        val layoutOpenInBrowser = dialogView.findViewById<LinearLayout>(R.id.layout_open_in_browser)
        val layoutOpenInApp = dialogView.findViewById<LinearLayout>(R.id.layout_open_in_app)

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(dialogView)
        builder.setTitle(getString(R.string.select_action))
        // Back press or a tap outside also dismisses the dialog, as the Cancel button does.
        builder.setCancelable(true)
        builder.setNegativeButton("Cancel", ConfirmDialogListener(8))

        // The dialog is created before the click listeners because each listener is given this
        // dialog instance along with the same text. Only the last argument differs between the two
        // rows.
        val dialog = builder.create()

        layoutOpenInBrowser.setOnClickListener(ActionDialogClickListener(this, text, dialog, 0))

        layoutOpenInApp.setOnClickListener(ActionDialogClickListener(this, text, dialog, 1))

        dialog.show()
    }

    /** Shows the parsed scans; null shows none. */
    fun applyResults(results: List<BarcodeItem>?) {
        // A null list becomes an empty one, which clears the rows on screen.
        resultAdapter.items = results ?: emptyList<BarcodeItem>()
        // Every row is rebound because the whole list is swapped at once rather than changed item
        // by item.
        resultAdapter.notifyDataSetChanged()
    }
}
