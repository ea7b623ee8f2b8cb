/*
 * Passes each page selection of the welcome pager straight to the fragment's addDots, so the dot
 * row follows swipes as well as button taps.
 */
package welcome

import androidx.viewpager.widget.ViewPager
import com.raldevex.gs1barcodescanner.ui.fragments.welcome.WelcomeFragment

/** Moves the highlighted dot to the page shown. */
class WelcomePageChangeListener(private val fragment: WelcomeFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        fragment.addDots(position)
    }
}
