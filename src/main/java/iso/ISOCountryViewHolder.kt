/*
 * Holds one ISO country row's four text views; reading any of them before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package iso

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Row of isocountry_item; MultiTypeAdapter sets all four views. */
class ISOCountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var code: TextView
    lateinit var name: TextView
    lateinit var alpha2: TextView
    lateinit var alpha3: TextView
}
