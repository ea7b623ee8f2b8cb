/*
 * Hosts the barcode reader declared in its layout as a child fragment, registers itself as that
 * reader's listener, and keeps the latest batch of barcodes the reader reports. The flash button
 * and the info text both hand their clicks to ScanMultipleClickListener, which is given this
 * fragment. showTooltip builds a green banner carrying the info text, slide-in and slide-out
 * animations and a check icon. The listener hookup happens in onCreateView, so barcodes can only
 * arrive after the view is inflated.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.scan.multiplebarcodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.banner.BannerBuilder
import barcodereader.BarcodeReaderListener
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.barcode_reader.BarcodeReaderFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.inventory.model.CommonUtils
import app.scan.ScanMultipleClickListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.ScanViewModel
import com.google.android.gms.vision.barcode.Barcode
import util.ViewUtils

class ScanMultipleFragment : Fragment(),
    BarcodeReaderListener {

    lateinit var barcodeReaderFragment : BarcodeReaderFragment
    /**
     * Holds the Lazy returned by Koin's sharedViewModel, which is scoped to the host activity, so
     * callers read viewModel.value rather than the model itself.
     */
    @JvmField val viewModel = sharedViewModel<ScanViewModel>()
    lateinit var flashButton: FloatingActionButton
    /**
     * Stays null until the first onScannedMultiple call.
     */
    @JvmField var barcodes: List<Any>? = null

    @JvmField var flashOn = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_scan_multiple, container, false)

        // The child fragment exists right after inflation because the layout declares it; the cast
        // throws if that id is missing or holds another type.
        barcodeReaderFragment = childFragmentManager.findFragmentById(R.id.barcode_fragment) as BarcodeReaderFragment
        barcodeReaderFragment.listener = this;

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        flashButton = view.findViewById(R.id.activate_miniscanner)
        // The info text below uses the same listener type with a different integer argument.
        flashButton.setOnClickListener(ScanMultipleClickListener(this, 0))

        val infoButton = view.findViewById<TextView>(R.id.scanMultipleInfo)
        infoButton.setOnClickListener(ScanMultipleClickListener(this, 1))
    }

    override fun onScannedMultiple(barcodes: List<Barcode>) {
        // Each callback replaces the previous list; batches are not merged.
        this.barcodes = barcodes
    }

    fun showTooltip() {
        val activity = requireActivity()

        val resources = resources
        val tooltipText = resources.getString(R.string.infoScanMultiple)

        val banner = BannerBuilder(activity)
        banner.setText(tooltipText)
        banner.setBackgroundColor(R.color.green_success)

        // Both animation helpers require banner.layout to be a RelativeLayout, otherwise these
        // casts throw.
        val slideIn = CommonUtils.createSnackAnimation(banner.layout as RelativeLayout)
        val slideOut = ViewUtils.createOutAnimation(banner.layout as RelativeLayout)
        banner.inAnimation = slideIn
        banner.outAnimation = slideOut
        banner.prepare()

        // The icon is set after prepare() and before show(); the animations are attached before
        // prepare().
        banner.setIcon(R.drawable.ic_check_green_24dp)
        banner.show()
    }
}
