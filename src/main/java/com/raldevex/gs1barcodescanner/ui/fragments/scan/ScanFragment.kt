/*
 * Hosts the scan screens in a nested navigation graph driven by a bottom navigation bar, and adds
 * a menu entry that picks a cropped image from the gallery. It resets the activity-scoped
 * ScanViewModel's barcodeUiState to None, then observes it for the lifetime of the view.
 * getSelectedFormats turns the symbology keys saved in preferences into the set of ZXing format
 * names to decode.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode.ScanSingleFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState
import viewmodel.ScanViewModel
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.markusfisch.android.zxingcpp.ZxingCpp
import app.barcode.BarcodeFormatMapper
import app.scan.GalleryPickCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.property.SingleChildBinding
import app.navigation.NavItemSelectedListener
import app.navigation.NavItemReselectedListener
import app.scan.ScanObserver
import com.github.dhaval2404.imagepicker.ImagePicker
import app.launch.PickerLauncher
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ScanFragment : Fragment() {

    private lateinit var binding: SingleChildBinding

    private lateinit var navView: BottomNavigationView

    private val viewModel: ScanViewModel by sharedViewModel()

    /**
     * registerForActivityResult has to be called before the fragment is created, so the launcher
     * is set up as a property initializer rather than when the menu item is chosen.
     */
    val galleryLauncher = registerForActivityResult(StartActivityForResult(),
        GalleryPickCallback(2, this)
    )

    /**
     * Read once from ScanSingleFragment's companion when this fragment is constructed.
     */
    val decodeHints: ZxingCpp.DecodeHints = ScanSingleFragment.decodeHints

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only called because onViewCreated calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent. A layout without bottom_navigation fails here with a
        // NullPointerException that names the id.
        val view = layoutInflater.inflate(R.layout.fragment_scan, null, false)
        val navigation = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottom_navigation)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_navigation)
            )
        val layout = view as ConstraintLayout
        this.binding = SingleChildBinding(14, layout, navigation)
        return layout
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_image_gallery -> {
                val builder = ImagePicker.Builder(this)
                // The picker crops the chosen gallery image before handing it back. Any other menu
                // item returns false so it can be handled elsewhere.
                builder.crop = true
                builder.imageProvider = ImageProvider.GALLERY
                builder.createIntent(PickerLauncher(this, 8))
                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        // Reset before observing, because LiveData passes its current value to a new observer at
        // once. The first delivery is then None rather than a state left from an earlier visit.
        viewModel.barcodeUiState.value = BarcodeUiState.None.INSTANCE

        navView = binding.childView as BottomNavigationView
        val navHost = childFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // This is null when the nav host fragment is missing, and then no graph is set and the bar
        // gets no listeners.
        val navController = navHost?.findNavController()

        // The graph is set only while the controller has no current destination, so a graph
        // already in place is not set a second time.
        navController?.let { controller ->
            // The scan screen's arguments (scanMode, spreadsheetData) go on to the single-scan screen.
            if (controller.currentDestination == null) controller.setGraph(R.xml.nav_scan, arguments)
            navView.setOnNavigationItemSelectedListener(NavItemSelectedListener(2, controller, this))

            navView.setOnNavigationItemReselectedListener(NavItemReselectedListener(7))
        }

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again on the next onViewCreated.
        viewModel.barcodeUiState.observe(viewLifecycleOwner, ScanObserver(this))
    }

    fun getSelectedFormats(): Set<String> {
        val formats = mutableListOf<BarcodeFormat>()
        // The !! fails only if the stored value is null. With no saved set, the empty default
        // gives an empty result.
        val selectedKeys = getScanViewModel().preferencesHolder.prefs
            .getStringSet("selected_symbologies", HashSet<String>())!!

        // Keys not listed here are ignored. Each matching key adds one format, in this fixed
        // order.
        if (selectedKeys.contains("key_ean8")) formats.add(BarcodeFormat.EAN_8)
        if (selectedKeys.contains("key_ean13")) formats.add(BarcodeFormat.EAN_13)
        if (selectedKeys.contains("key_upce")) formats.add(BarcodeFormat.UPC_E)
        if (selectedKeys.contains("key_upca")) formats.add(BarcodeFormat.UPC_A)
        if (selectedKeys.contains("key_itf")) formats.add(BarcodeFormat.ITF)
        if (selectedKeys.contains("key_databar")) formats.add(BarcodeFormat.RSS_14)
        if (selectedKeys.contains("key_databarexp")) formats.add(BarcodeFormat.RSS_EXPANDED)

        // GS1 Group Keys
        if (selectedKeys.contains("key_gs1128")) formats.add(BarcodeFormat.CODE_128)

        // Matrix Keys
        if (selectedKeys.contains("key_datamatrix")) formats.add(BarcodeFormat.DATA_MATRIX)
        if (selectedKeys.contains("key_qr")) formats.add(BarcodeFormat.QR_CODE)

        // For example, a saved set {"key_qr", "key_ean13"} gives [EAN_13, QR_CODE], and each is
        // mapped to its ZXing format name. toSet drops duplicate names and keeps the list order.
        return formats
            .map { BarcodeFormatMapper.toZxingFormat(it).name }
            .toSet()
    }

    fun getScanViewModel(): ScanViewModel {
        // Returns the same activity-scoped instance that the private property holds.
        return viewModel
    }
}
