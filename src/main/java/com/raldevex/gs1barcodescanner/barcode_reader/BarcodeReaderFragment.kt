/*
 * Hosts the multi-scan camera preview and forwards each frame's barcodes to whoever set listener.
 * A new detector and CameraSource are built on every resume, and the source is stopped on pause.
 * Both this fragment and SurfaceCallback call startCameraIfReady, after setting startRequested and
 * surfaceAvailable respectively.
 */
package com.raldevex.gs1barcodescanner.barcode_reader

import android.hardware.Camera
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import barcodereader.BarcodeReaderListener
import camera.CameraSource
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.barcode_reader.camera.CameraSourcePreview
import com.raldevex.gs1barcodescanner.barcode_reader.camera.GraphicOverlay
import java.io.IOException

/**
 * The multi-scan camera: the back camera's preview with its overlay; the barcodes that the detector
 * finds in each frame, of the eight formats that ScanMultipleClickListener maps, go to the listener.
 */
class BarcodeReaderFragment : Fragment(), BarcodeReaderListener {
    var listener: BarcodeReaderListener? = null
    lateinit var preview: CameraSourcePreview

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.barcode_reader, container, false).apply {
            // The root of the layout must be a CameraSourcePreview, or this cast throws.
            preview = this as CameraSourcePreview
            preview.graphicOverlay = findViewById<GraphicOverlay<*>>(R.id.graphic_overlay)
        }

    override fun onResume() {
        super.onResume()
        // The formats are combined into one bit mask, and barcodes of any format outside it are
        // not reported.
        val detector = BarcodeDetector.Builder(requireContext()).setBarcodeFormats(
            Barcode.CODE_128 or Barcode.DATA_MATRIX or Barcode.EAN_13 or Barcode.EAN_8 or
                Barcode.ITF or Barcode.QR_CODE or Barcode.UPC_A or Barcode.UPC_E
        ).build()
        // A new source replaces the old one on each resume; the old one was already stopped in
        // onPause.
        preview.cameraSource = CameraSource(detector, Camera.CameraInfo.CAMERA_FACING_BACK, this)
        preview.startRequested = true
        try {
            preview.startCameraIfReady()
        } catch (e: IOException) {
            Log.e("BarcodeReaderFragment", "Could not start camera source.", e)
        }
    }

    override fun onPause() {
        super.onPause()
        // Does nothing when no source was set. stop waits for the frame loop to end before closing
        // the camera.
        preview.cameraSource?.stop()
    }

    override fun onScannedMultiple(barcodes: List<Barcode>) {
        // CameraSource calls this on the main thread; with no listener set, the barcodes are
        // dropped.
        listener?.onScannedMultiple(barcodes)
    }

    /** Turns the torch on or off while the camera is open. */
    fun setFlash(on: Boolean) {
        val camera = preview.cameraSource?.camera ?: return
        // The parameters are fetched, changed and written back as a whole; only the flash mode
        // differs.
        val parameters = camera.parameters
        parameters.flashMode = if (on) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        camera.parameters = parameters
    }
}
