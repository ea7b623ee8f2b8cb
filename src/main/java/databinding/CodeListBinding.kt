package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/** Views of the coupon (kind 0) and variable-measure (kind 1) prefix editors. */
class CodeListBinding(
    val root: ConstraintLayout,
    val addButton: ExtendedFloatingActionButton,
    val linearVertical: LinearLayout,
    val kind: Int
)
