package app.databinding

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/** fragment_spread (BindingFactory kind 2): add by hand, add by scan, progress and the rows. */
class SpreadBinding(
    val root: ConstraintLayout,
    val actionButton: ExtendedFloatingActionButton,
    val secondaryButton: ExtendedFloatingActionButton,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView
)
