package viewbinding

import android.view.View
import android.widget.ScrollView

/** Views of the tools hub layout: the ScrollView root and its four cards in lookup order; kind tells the layout. */
class ToolsBinding(
    @JvmField val root: ScrollView,
    @JvmField val gs1PrefixesCard: View,
    @JvmField val isoCodesCard: View,
    @JvmField val identifiersCard: View,
    @JvmField val checkDigitCard: View,
    @JvmField val kind: Int
)
