/*
 * Holds the views looked up from two card layouts, with null for each view that a layout does not
 * supply.
 */
package cards

import android.view.View
import com.raldevex.gs1barcodescanner.R

/** The views of summary_info_item (layer, button) and of summary_display_item (content, layer, fieldList). */
class CardBinding(
    @JvmField val root: View,
    @JvmField val content: View?,
    @JvmField val layer: View?,
    @JvmField val fieldList: View?,
    @JvmField val button: View?
) {
    companion object {
        @JvmStatic
        fun bindSummary(view: View) = CardBinding(view, null, view.findViewById(R.id.layer), null, view.findViewById(R.id.button))

        @JvmStatic
        fun bindItem(view: View) = CardBinding(view, view.findViewById(R.id.content), view.findViewById(R.id.layer), view.findViewById(R.id.fieldList), null)
    }
}
