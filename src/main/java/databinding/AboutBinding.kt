package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of fragment_about that AboutFragment keeps. */
class AboutBinding(@JvmField val root: ConstraintLayout, @JvmField val versionText: TextView)
