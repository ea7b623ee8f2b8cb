/*
 * Handles taps on the welcome buttons by either paging the slide pager forward or navigating to
 * the main screen.
 */
package welcome

import android.view.View
import androidx.navigation.fragment.findNavController
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.welcome.WelcomeFragment

/** Kind 0 skips the slides; kind 1 shows the next one, and after the last goes on as skip does. */
class WelcomeClickListener(private val fragment: WelcomeFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val next = fragment.viewPager.currentItem + 1
        // With three layouts, on page 2 next is 3, which is not below 3, so the tap navigates;
        // kind 0 always navigates.
        if (kind == 1 && next < fragment.layouts.size) fragment.viewPager.currentItem = next
        else fragment.findNavController().navigate(R.id.MainFragment)
    }
}
