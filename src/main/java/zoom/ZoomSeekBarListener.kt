/*
 * Applies each zoom bar progress change, whether from the user or from code, directly as the
 * camera's zoom index; the start and stop of tracking do nothing.
 */
package zoom

import android.widget.SeekBar
import com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode.ScanSingleFragment

/** Sets the camera's zoom from the zoom bar (kind 1: the single-scan screen). */
class ZoomSeekBarListener(val kind: Int, val fragment: ScanSingleFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Without an open camera, the change is dropped.
        val camera = fragment.cameraView.camera ?: return
        val parameters = camera.parameters
        if (!parameters.isZoomSupported) return
        parameters.zoom = progress
        // The parameters are a copy, so the new zoom takes effect only once it is written back.
        camera.parameters = parameters
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
