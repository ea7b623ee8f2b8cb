/*
 * Handles a button click by its numeric kind, casting owner to the fragment that kind expects and
 * then toggling the camera torch, adding a default prefix row, or copying the result text to the
 * clipboard.
 */
package app.inventory.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.hardware.Camera
import android.view.View
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode.ScanSingleFragment
import com.raldevex.gs1barcodescanner.ui.fragments.settings.AddCouponCodeFragment
import com.raldevex.gs1barcodescanner.ui.fragments.settings.AddVarMeasureCodeFragment
import com.raldevex.gs1barcodescanner.ui.fragments.tools.checkdigit.CheckDigitFragment

/**
 * Button actions by kind: 3 turns the single-scan camera's torch on or off, 4 adds a coupon prefix
 * row, 5 a variable-measure prefix row (both with the editor's defaults), 6 copies the number with
 * its check digit (the button is enabled only when the number is complete).
 */
class ActionClickListener(val kind: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kinds outside 3 to 6 match no branch and the click does nothing; for 3 to 6, owner must
        // be the matching fragment or the cast throws ClassCastException.
        when (kind) {
            3 -> {
                val fragment = owner as ScanSingleFragment
                // While the camera view has no camera, the click is ignored and the icon stays
                // unchanged.
                val camera = fragment.cameraView.camera ?: return
                val parameters = camera.parameters
                // Any mode other than torch, such as off, auto or null, counts as off, so that
                // click turns the torch on.
                val flashOn = parameters.flashMode == Camera.Parameters.FLASH_MODE_TORCH
                parameters.flashMode = if (flashOn) Camera.Parameters.FLASH_MODE_OFF else Camera.Parameters.FLASH_MODE_TORCH
                // Camera.getParameters hands back a separate Parameters object, so the new flash
                // mode applies only once it is set back on the camera.
                camera.parameters = parameters
                // As on the multi-scan screen, the icon shows what the next click does.
                fragment.flashFab.setImageResource(if (flashOn) R.drawable.ic_flashlight_on else R.drawable.ic_flashlight_off)
            }
            4 -> (owner as AddCouponCodeFragment).run { addCouponRow(defaultPrefix, defaultDecPoints) }
            5 -> (owner as AddVarMeasureCodeFragment).run { addVarMeasureRow(defaultPrefix, defaultDecPoints) }
            6 -> {
                val fragment = owner as CheckDigitFragment
                val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the result view's text exactly as displayed, with "Check digit" as the
                // clip's label.
                clipboard.setPrimaryClip(ClipData.newPlainText("Check digit", fragment.result.text.toString()))
            }
        }
    }
}
