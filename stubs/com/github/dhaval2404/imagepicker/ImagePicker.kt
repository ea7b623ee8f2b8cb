// Stand-in for Dhaval2404's ImagePicker library (not served): the builder makes a plain gallery pick
// intent (no cropping); its result carries the picked image's Uri as data.
package com.github.dhaval2404.imagepicker

import android.content.Intent
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.constant.ImageProvider

object ImagePicker {
    class Builder(private val fragment: Fragment) {
        var crop = false
        var imageProvider = ImageProvider.BOTH

        fun createIntent(onResult: (Intent) -> Unit) {
            onResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
        }
    }
}
