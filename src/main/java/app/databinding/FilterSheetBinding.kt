package app.databinding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

/** modal_filter (BindingFactory kind 1): Filter and Cancel, and the column rows. */
class FilterSheetBinding(
    val root: RelativeLayout,
    val filterButton: Button,
    val cancelButton: Button,
    val itemsLayout: LinearLayout
)
