/*
 * Adapts CameraView's camera lifecycle callbacks to a ScanSingleFragment, writing its results into
 * the fragment's state. When the camera is ready it records the frame size and orientation, then
 * computes two mappings: previewRect (the on-screen preview area in camera frame pixels) and
 * frameToViewMatrix (frame pixels back to view coordinates). Only after that does it clear
 * lastResult, enable scanning and attach a BarcodePreviewCallback, which is detached again when
 * the camera stops. Parameter setup syncs the zoom bar, picks barcode scene mode and autofocus,
 * and wires the flash button.
 */
package ui.scanner

import android.graphics.Matrix
import android.graphics.RectF
import android.hardware.Camera
import android.view.View
import android.widget.Toast
import frame.FrameMetrics
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode.BarcodePreviewCallback
import com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode.ScanSingleFragment
import de.markusfisch.android.cameraview.widget.CameraView
import app.inventory.ui.ActionClickListener
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class ScanCameraListener(
    val fragment: ScanSingleFragment,
) : CameraView.OnCameraListener {

    private fun ScanSingleFragment.toastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * frameSize is assigned first because both matrix calculations below read its width, height
     * and orientation.
     */
    override fun onCameraReady(camera: Camera) = fragment.run {
        frameSize = FrameMetrics(
            cameraView.frameWidth, cameraView.frameHeight, cameraView.frameOrientation
        )

        // The !! throws if CameraView has no preview rectangle yet.
        val cameraPreviewRect = cameraView.previewRect!!
        val matrix = Matrix()

        // Map the on-screen preview area into camera frame coordinates.
        matrix.setTranslate(-cameraPreviewRect.left.toFloat(), -cameraPreviewRect.top.toFloat())
        // After the translate, this scale maps the preview onto a unit square, so the rotation
        // below turns it about its centre (0.5, 0.5) before scaling to frame pixels.
        matrix.postScale(
            1f / cameraPreviewRect.width(),
            1f / cameraPreviewRect.height()
        )
        matrix.postRotate(-frameSize.orientation.toFloat(), 0.5f, 0.5f)
        matrix.postScale(frameSize.width.toFloat(), frameSize.height.toFloat())
        val rectF = RectF()
        // mapRect stores the axis-aligned bounds of the result; e.g. a 1080x1920 preview at (0,0)
        // with orientation 90 and a 1920x1080 frame gives (0,0,1920,1080).
        matrix.mapRect(
            /* dst = */ rectF,
            /* src = */ RectF(
                cameraPreviewRect.left.toFloat(),
                cameraPreviewRect.top.toFloat(),
                cameraPreviewRect.right.toFloat(),
                cameraPreviewRect.bottom.toFloat()
            )
        )
        previewRect.set(
            rectF.left.roundToInt(),
            rectF.top.roundToInt(),
            rectF.right.roundToInt(),
            rectF.bottom.roundToInt()
        )

        // Map camera frame coordinates back onto the preview area; frames
        // rotated by 90 or 270 degrees have width and height swapped.
        val rotated = frameSize.orientation == 90 || frameSize.orientation == 270
        // E.g. orientation 90, frame 1920x1080 and preview 1080x1920 give scales 1080/1080 and
        // 1920/1920, both 1.
        val scaleWidth = if (rotated) frameSize.height else frameSize.width
        val scaleHeight = if (rotated) frameSize.width else frameSize.height
        frameToViewMatrix.setScale(
            cameraPreviewRect.width().toFloat() / scaleWidth,
            cameraPreviewRect.height().toFloat() / scaleHeight
        )
        frameToViewMatrix.postTranslate(cameraPreviewRect.left.toFloat(), cameraPreviewRect.top.toFloat())
        // A result from an earlier camera session is not kept across restarts.
        lastResult = null

        isScanEnabled = true

        val decodeHints = ScanSingleFragment.decodeHints

        // Each ready event installs a new callback with a fresh false BooleanRef.
        camera.setPreviewCallback(BarcodePreviewCallback(fragment, Ref.BooleanRef(), decodeHints))
    }

    override fun onCameraStopping(camera: Camera) {
        // Detaches the callback set in onCameraReady, so no further frames reach it.
        camera.setPreviewCallback(null)
    }

    override fun onPreviewStarted(camera: Camera) {
    }

    override fun onCameraError() {
        fragment.toastMessage(
            fragment.resources.getString(R.string.camera_error)
        )
    }

    override fun onConfigureParameters(parameters: Camera.Parameters) = fragment.run {
        val zoomBarVisibility = if (parameters.isZoomSupported) {
            val maxZoom = parameters.maxZoom

            // The bar is reset only when the max changes; the default progress is a tenth by
            // integer division, e.g. maxZoom 99 gives 9.
            if (zoomBar.max != maxZoom) {
                zoomBar.max = maxZoom
                zoomBar.progress = maxZoom / 10
                saveZoomSettings()
            }
            // Otherwise the bar's current progress decides the zoom.
            parameters.zoom = zoomBar.progress

            View.VISIBLE
        } else {
            View.GONE
        }
        zoomBar.visibility = zoomBarVisibility
        // Barcode scene mode is applied only when listed; a null list is skipped.
        parameters.supportedSceneModes?.find { it == Camera.Parameters.SCENE_MODE_BARCODE }
            ?.let {
                parameters.sceneMode = it
            }
        CameraView.setAutoFocus(parameters)
        flashFab.setOnClickListener(ActionClickListener(3, this))
    }
}
