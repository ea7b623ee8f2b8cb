/*
 * Builds a banner view once and lets the caller set its text, colour, icon and animations. It then
 * adds the banner to the bottom of the activity's content frame for three seconds. Call prepare
 * after setting outAnimation and before show, so that the banner removes itself when the slide-out
 * ends. Without outAnimation the delayed task in show removes the view directly.
 */
package app.banner

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldevex.gs1barcodescanner.R

/**
 * A short message banner at the foot of the activity: it slides in with inAnimation, stays
 * a few seconds and slides out with outAnimation.
 */
class BannerBuilder(private val activity: Activity) {
    /**
     * The view is inflated with no parent, so its layout params come from show rather than from
     * the layout file.
     */
    val layout: View = LayoutInflater.from(activity).inflate(R.layout.banner, null, false)
    var inAnimation: Animation? = null
    var outAnimation: Animation? = null

    fun setText(text: String) {
        layout.findViewById<TextView>(R.id.banner_text).text = text
    }

    fun setBackgroundColor(colorRes: Int) {
        layout.setBackgroundColor(ContextCompat.getColor(activity, colorRes))
    }

    fun setIcon(drawableRes: Int) {
        layout.findViewById<ImageView>(R.id.banner_icon).setImageResource(drawableRes)
    }

    /** Removes the banner once it has slid out. */
    fun prepare() {
        // With no outAnimation set, prepare installs nothing, and show's delayed task falls back
        // to removing the view itself.
        outAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            // The nullable cast makes this a no-op when the banner has already left its parent.
            override fun onAnimationEnd(animation: Animation) {
                (layout.parent as ViewGroup?)?.removeView(layout)
            }
        })
    }

    fun show() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The banner must have no parent when show runs. A second show before the first removal
        // makes addView throw IllegalStateException.
        content.addView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        inAnimation?.let { layout.startAnimation(it) }
        // The slide-out starts 3000 ms after show. The removal happens when that animation ends,
        // or at once when there is none.
        layout.postDelayed({ outAnimation?.let { layout.startAnimation(it) } ?: content.removeView(layout) }, 3000L)
    }
}
