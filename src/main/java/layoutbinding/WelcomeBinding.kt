package layoutbinding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager

/** Views of the welcome layout. */
class WelcomeBinding(
    val root: RelativeLayout,
    val nextButton: Button,
    val skipButton: Button,
    val dotsLayout: LinearLayout,
    val viewPager: ViewPager
)
