/*
 * Builds a banner exit animation that slides the layout down by its own measured height over 400
 * ms, speeding up as it goes.
 */
package util

import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

object ViewUtils {
    /** Slides a banner down out of sight in 400 ms, the reverse of CommonUtils.createSnackAnimation. */
    @JvmStatic
    fun createOutAnimation(layout: RelativeLayout): Animation {
        // Measuring first fills measuredHeight, so a 120-pixel banner moves 120 pixels down.
        layout.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val animation = TranslateAnimation(0f, 0f, 0f, layout.measuredHeight.toFloat())
        animation.duration = 400L
        animation.interpolator = AccelerateInterpolator()
        return animation
    }
}
