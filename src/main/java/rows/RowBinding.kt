/*
 * bind needs the row's RelativeLayout root itself, or the cast throws, and looks up label and
 * value beneath it.
 */
package rows

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.raldevex.gs1barcodescanner.R

/** Views of general_field_row: a field's column name and its value. */
class RowBinding(@JvmField val root: RelativeLayout, @JvmField val label: TextView, @JvmField val value: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = RowBinding(view as RelativeLayout, view.findViewById(R.id.label), view.findViewById(R.id.value))
    }
}
