/*
 * Holds one GS1 prefix row's two text views; reading either before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package gs1

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Row of gs1_country_item; MultiTypeAdapter sets both views. */
class GS1CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var code: TextView
    lateinit var name: TextView
}
