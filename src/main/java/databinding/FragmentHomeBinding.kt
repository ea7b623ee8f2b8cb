package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/** Views of fragment_home. */
class FragmentHomeBinding(
    val root: ConstraintLayout,
    val settings: MaterialCardView,
    val splitScreen: MaterialCardView,
    val fieldScreen: MaterialCardView,
    val scanButton: MaterialCardView,
    val elementsString: MaterialCardView,
    val scanList: MaterialCardView
)
