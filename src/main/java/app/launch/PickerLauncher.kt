/*
 * Forwards each intent it is invoked with to the scan screen's galleryLauncher; kind plays no part
 * in the call.
 */
package app.launch

import android.content.Intent
import com.raldevex.gs1barcodescanner.ui.fragments.scan.ScanFragment

/** Takes the image picker's intent and starts it (kind 8: the scan screen's gallery pick, through its launcher). */
class PickerLauncher(val fragment: ScanFragment, val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        fragment.galleryLauncher.launch(intent)
    }
}
