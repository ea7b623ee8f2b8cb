/*
 * Holds the views of one tools list screen together with which list it is; the three-argument
 * constructor fills in kind 1.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of the three tools lists (identifiers, ISO codes; GS1 prefixes with kind 0). */
class ToolsListBinding(
    val root: ConstraintLayout,
    val divider: View,
    val recyclerView: RecyclerView,
    val kind: Int
) {
    constructor(root: ConstraintLayout, divider: View, recyclerView: RecyclerView) : this(root, divider, recyclerView, 1)
}
