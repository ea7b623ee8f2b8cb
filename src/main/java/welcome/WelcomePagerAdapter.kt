/*
 * Feeds the welcome ViewPager one page per layout id in the fragment's list. The inflated view
 * itself is the page key, so creating, matching and removing a page all use the same object.
 */
package welcome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.raldevex.gs1barcodescanner.ui.fragments.welcome.WelcomeFragment

/** One page per slide layout of the welcome screen. */
class WelcomePagerAdapter(private val fragment: WelcomeFragment) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false and the view is added by hand, so the view, not the container, is
        // what gets returned.
        val view = LayoutInflater.from(container.context).inflate(fragment.layouts[position], container, false)
        container.addView(view)
        return view
    }

    override fun getCount(): Int = fragment.layouts.size

    override fun isViewFromObject(view: View, page: Any): Boolean = view === page

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }
}
