package viewbinding

import android.view.View
import android.widget.ScrollView

/** Views of the tools hub layout: the ScrollView root and its four cards in lookup order; kind tells the layout. */
class ViewBindingHolder(
    @JvmField val root: ScrollView,
    @JvmField val firstView: View,
    @JvmField val secondView: View,
    @JvmField val thirdView: View,
    @JvmField val fourthView: View,
    @JvmField val kind: Int
)
