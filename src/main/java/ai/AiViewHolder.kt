/*
 * Holds one row's two text views. The holder never assigns them itself.
 */
package ai

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Row of ai_row_item: the identifier and its data title; BarcodeDataAdapter sets both. */
class AiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both views are lateinit, so reading either one before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ai: TextView
    lateinit var desc: TextView
}
