/*
 * Presents a root view and one looked-up child view as a ViewBinding. kind tells the two uses
 * apart, and recyclerView returns the same view as childView.
 */
package app.property

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The view binding of a screen with one looked-up child: the scan screen's bottom navigation
 * (kind 14) or the result screen's list (kind 13).
 */
class SingleChildBinding(val kind: Int, private val root: View, val childView: View) : ViewBinding {
    val recyclerView get() = childView

    override fun getRoot() = root
}
