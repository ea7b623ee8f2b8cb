/*
 * Shows the rear camera preview with a zoom bar and flash button, and holds the state that
 * BarcodePreviewCallback reads on every frame. That state is the crop rectangle, frame metrics,
 * enabled format names, last result and the scan-enabled flag. onResume rebuilds the format set
 * from the stored symbology preferences and only then opens the camera. onPause and onStop close
 * it, and onStop also stores the zoom range and level, which onViewCreated restores. The touch,
 * camera and zoom listeners all receive this fragment.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode

import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.barcode.BarcodeFormatMapper
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.gs1barcodescanner.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.markusfisch.android.cameraview.widget.CameraView
import de.markusfisch.android.zxingcpp.ZxingCpp
import frame.FrameMetrics
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.ScanViewModel
import ui.scanner.ScanCameraListener
import scanner.ScanTouchListener
import zoom.ZoomSeekBarListener

class ScanSingleFragment : Fragment() {
    // region UI
    lateinit var cameraView: CameraView
    lateinit var zoomBar: SeekBar
    lateinit var flashFab: FloatingActionButton
    // endregion

    // region Scanner preview state fields
    val viewModel: ScanViewModel by sharedViewModel()
    /**
     * This class never writes the rectangle; the callback reads its left, top, width and height as
     * the crop region.
     */
    val previewRect = Rect()
    val frameToViewMatrix = Matrix()

    /**
     * Starts zeroed; the callback reads its width and orientation.
     */
    var frameSize = FrameMetrics(0, 0, 0)

    /**
     * ZXing format names, empty until onResume fills them.
     */
    var symbologies = setOf<String>()

    var lastResult: String? = null
    /**
     * The callback clears this after a result; nothing in this class sets it back.
     */
    var isScanEnabled = true
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        inflater.inflate(R.layout.fragment_scan_single, container, false).apply {
            cameraView = findViewById(R.id.camera_view)
            zoomBar = findViewById(R.id.zoom_bar)
            flashFab = findViewById(R.id.activate_minicamera)
        }

    override fun onPause() {
        super.onPause()
        cameraView.close()
    }

    override fun onStop() {
        super.onStop()
        saveZoomSettings()
        cameraView.close()
    }

    override fun onResume() {
        super.onResume()
        // Release memory before open camera
        System.gc()
        val selectedSymbologies = ArrayList<BarcodeFormat>()

        val prefsHolder = viewModel.preferencesHolder
        // With nothing stored, the empty default leaves every format unselected.
        val selectedKeys = prefsHolder.prefs.getStringSet("selected_symbologies", HashSet())
        // Each preference key adds one format. For example, the keys key_ean13 and key_gs1128 give
        // EAN_13 and CODE_128.
        if (selectedKeys.contains("key_ean8")) selectedSymbologies.add(BarcodeFormat.EAN_8)
        if (selectedKeys.contains("key_ean13")) selectedSymbologies.add(BarcodeFormat.EAN_13)
        if (selectedKeys.contains("key_upce")) selectedSymbologies.add(BarcodeFormat.UPC_E)
        if (selectedKeys.contains("key_upca")) selectedSymbologies.add(BarcodeFormat.UPC_A)
        if (selectedKeys.contains("key_itf")) selectedSymbologies.add(BarcodeFormat.ITF)
        if (selectedKeys.contains("key_databar")) selectedSymbologies.add(BarcodeFormat.RSS_14)
        if (selectedKeys.contains("key_databarexp")) selectedSymbologies.add(
            BarcodeFormat.RSS_EXPANDED
        )
        if (selectedKeys.contains("key_gs1128")) selectedSymbologies.add(BarcodeFormat.CODE_128)
        if (selectedKeys.contains("key_datamatrix")) selectedSymbologies.add(BarcodeFormat.DATA_MATRIX)
        if (selectedKeys.contains("key_qr")) selectedSymbologies.add(BarcodeFormat.QR_CODE)

        symbologies = selectedSymbologies.map {
            BarcodeFormatMapper.toZxingFormat(it).name
        }.toSet()
        // The camera opens only after symbologies is rebuilt, so the first frames already use the
        // current selection.
        cameraView.openAsync(CameraView.findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)) //Opens the rear camera
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cameraView.setUseOrientationListener(true)
        cameraView.setOnTouchListener(ScanTouchListener(this))
        cameraView.setOnCameraListener(ScanCameraListener(this))
        zoomBar.setOnSeekBarChangeListener(ZoomSeekBarListener(1, this))

        val prefsHolder = viewModel.preferencesHolder
        // The stored max is applied before the progress, because SeekBar clamps progress to the
        // current max. A saved level above the layout's max would otherwise be cut.
        val zoomMax = prefsHolder.prefs.getInt("zoom_max", zoomBar.max)
        zoomBar.max = zoomMax
        val zoomLevel = prefsHolder.prefs.getInt("zoom_level", zoomBar.progress)
        zoomBar.progress = zoomLevel
    }

    fun saveZoomSettings() {
        val prefsHolder = viewModel.preferencesHolder
        // The max and the progress are written in the same keys onViewCreated reads back.
        prefsHolder.editor.putInt("zoom_max", zoomBar.max)
        prefsHolder.editor.apply()
        prefsHolder.editor.putInt("zoom_level", zoomBar.progress)
        prefsHolder.editor.apply()
    }

    companion object {
        /**
         * There is one shared instance for all fragments. The callback overwrites its binarizer
         * and formats on every frame. maxNumberOfSymbols = 1 limits the reader to at most one
         * result.
         */
        val decodeHints = ZxingCpp.DecodeHints(
            tryRotate = true,     // Attempt to rotate for better detection
            tryHarder = true,     // Use more processing time
            tryDownscale = true,  // Downscale if needed
            tryInvert = true,     // Try inverted colors
            textMode = ZxingCpp.TextMode.PLAIN,
            maxNumberOfSymbols = 1
        )
    }
}
