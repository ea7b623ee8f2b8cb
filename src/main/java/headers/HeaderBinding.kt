/*
 * bind finds both children by id beneath the card's root, so the card layout must contain the
 * title and actionIcon ids.
 */
package headers

import android.view.View
import com.raldevex.gs1barcodescanner.R

/** The views of a list card (table_display_item, templates_section_item): its title and action icon. */
class HeaderBinding(@JvmField val root: View, @JvmField val title: View, @JvmField val actionIcon: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = HeaderBinding(view, view.findViewById(R.id.title), view.findViewById(R.id.actionIcon))
    }
}
