/*
 * Turns a finger lift on the preview into a single focus area and starts autofocus there.
 */
package scanner

import android.graphics.Rect
import android.hardware.Camera
import android.view.MotionEvent
import android.view.View
import com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode.ScanSingleFragment

/** Tap to focus: focuses the camera on the area around the touched point of the preview. */
class ScanTouchListener(val fragment: ScanSingleFragment) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Every touch event is consumed, so the view's own touch handling never runs; only the
        // lift acts.
        if (event.actionMasked != MotionEvent.ACTION_UP) return true
        val camera = fragment.cameraView.camera ?: return true
        val parameters = camera.parameters
        // Cameras without focus-area support are left alone.
        if (parameters.maxNumFocusAreas < 1) return true
        parameters.focusAreas = listOf(Camera.Area(calculateFocusRect(event.x / view.width, event.y / view.height), 1000))
        camera.parameters = parameters
        camera.autoFocus(null)
        view.performClick()
        return true
    }

    /** A square around the point (x, y given as fractions of the view) in the camera's -1000..1000 area space. */
    private fun calculateFocusRect(x: Float, y: Float): Rect {
        // Example: x 0.99 gives 980, which is clamped to 900, so the square spans 800 to 1000 and
        // never leaves the -1000..1000 range.
        val centerX = (x * 2000 - 1000).toInt().coerceIn(-900, 900)
        val centerY = (y * 2000 - 1000).toInt().coerceIn(-900, 900)
        return Rect(centerX - 100, centerY - 100, centerX + 100, centerY + 100)
    }
}
