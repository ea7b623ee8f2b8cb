package app.inventory.ui

import android.hardware.Camera
import android.view.View
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode.ScanSingleFragment

/**
 * Button actions by kind: 3 turns the single-scan camera's torch on or off.
 */
class ActionClickListener(val kind: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val fragment = owner as ScanSingleFragment
                val camera = fragment.cameraView.camera ?: return
                val parameters = camera.parameters
                val flashOn = parameters.flashMode == Camera.Parameters.FLASH_MODE_TORCH
                parameters.flashMode = if (flashOn) Camera.Parameters.FLASH_MODE_OFF else Camera.Parameters.FLASH_MODE_TORCH
                camera.parameters = parameters
                // As on the multi-scan screen, the icon shows what the next click does.
                fragment.flashFab.setImageResource(if (flashOn) R.drawable.ic_flashlight_on else R.drawable.ic_flashlight_off)
            }
        }
    }
}
