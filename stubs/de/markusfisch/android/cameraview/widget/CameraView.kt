// Stand-in for markusfisch's CameraView library (a camera preview widget, not served): opens
// android.hardware.Camera (which Robolectric shadows), lets the OnCameraListener configure and use it
// as the library does, and starts the preview. Frames come from whoever drives the camera.
package de.markusfisch.android.cameraview.widget

import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    interface OnCameraListener {
        fun onConfigureParameters(parameters: Camera.Parameters)
        fun onCameraError()
        fun onCameraReady(camera: Camera)
        fun onPreviewStarted(camera: Camera)
        fun onCameraStopping(camera: Camera)
    }

    /** Where the preview shows in this view; here it fills the view. */
    @JvmField
    val previewRect = Rect()
    var frameWidth = 0
        private set
    var frameHeight = 0
        private set
    var frameOrientation = 0
        private set
    var camera: Camera? = null
        private set
    private var listener: OnCameraListener? = null

    fun setOnCameraListener(listener: OnCameraListener) {
        this.listener = listener
    }

    fun setUseOrientationListener(use: Boolean) {}

    /** Opens the camera after the calls on the main thread that are under way. */
    fun openAsync(cameraId: Int) {
        Handler(Looper.getMainLooper()).post { open(cameraId) }
    }

    private fun open(cameraId: Int) {
        val cam = try {
            if (cameraId < 0) null else Camera.open(cameraId)
        } catch (e: RuntimeException) {
            null
        }
        if (cam == null) {
            listener?.onCameraError()
            return
        }
        camera = cam
        val parameters = cam.parameters
        parameters.supportedPreviewSizes?.maxByOrNull { it.width * it.height }?.let {
            parameters.setPreviewSize(it.width, it.height)
        }
        listener?.onConfigureParameters(parameters)
        cam.parameters = parameters
        val size = cam.parameters.previewSize
        frameWidth = size.width
        frameHeight = size.height
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        frameOrientation = info.orientation
        previewRect.set(0, 0, if (width > 0) width else frameWidth, if (height > 0) height else frameHeight)
        listener?.onCameraReady(cam)
        cam.startPreview()
        listener?.onPreviewStarted(cam)
    }

    fun close() {
        val cam = camera ?: return
        camera = null
        listener?.onCameraStopping(cam)
        cam.stopPreview()
        cam.release()
    }

    companion object {
        /** The id of the first camera facing that way, or -1. */
        @JvmStatic
        fun findCameraId(facing: Int): Int {
            val info = Camera.CameraInfo()
            for (id in 0 until Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(id, info)
                if (info.facing == facing) return id
            }
            return -1
        }

        @JvmStatic
        fun setAutoFocus(parameters: Camera.Parameters) {
            val modes = parameters.supportedFocusModes ?: return
            listOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_AUTO)
                .firstOrNull { it in modes }?.let { parameters.focusMode = it }
        }
    }
}
