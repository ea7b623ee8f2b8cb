/*
 * Runs on each launch to apply the saved theme and choose between the onboarding slides and the
 * main screen. onViewCreated sets the night mode from the theme preference, then reads and clears
 * a first-run flag. On the first run it fills the view fields from the binding built in
 * onCreateView, draws the page dots, and wires a WelcomePagerAdapter, a WelcomePageChangeListener
 * and two WelcomeClickListeners, each given this fragment. On later runs it navigates straight to
 * MainFragment. onStart hides the support action bar without animation. addDots is public so it
 * can be called again with a new page index.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.welcome

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.utils.Theme
import layoutbinding.WelcomeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import welcome.WelcomeClickListener
import welcome.WelcomePageChangeListener
import welcome.WelcomePagerAdapter
import startup.StartupViewModel

class WelcomeFragment: Fragment()
{
    /**
     * Resolved lazily through Koin on first access. Its preferences object supplies the context,
     * SharedPreferences and editor used in onViewCreated.
     */
    val viewModel: StartupViewModel by viewModel()
    lateinit var binding: WelcomeBinding
    /**
     * This field and the ones up to btnNext are assigned only on the first-run path of
     * onViewCreated. On later runs they stay uninitialized, and any access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPager: ViewPager
    lateinit var dotsLayout: LinearLayout
    lateinit var dots: Array<TextView>
    lateinit var layouts: IntArray
    lateinit var btnSkip: Button
    lateinit var btnNext: Button
    /**
     * Created with the fragment itself, before any view exists; it is attached to the pager only
     * on the first run.
     */
    val pageChangeListener = WelcomePageChangeListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = layoutInflater.inflate(R.layout.fragment_welcome, null, false)
        // Every required child view must exist, else the first missing ID is reported
        var missingId = R.id.btn_next
        val nextButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_next)
        if(nextButton != null)
        {
            // For example, a layout without layout_dots passes both button checks and then throws
            // an exception that names R.id.layout_dots.
            missingId = R.id.btn_skip
            val skipButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_skip)
            if(skipButton != null)
            {
                missingId = R.id.layout_dots
                val dotsContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_dots)
                if(dotsContainer != null)
                {
                    missingId = R.id.view_pager
                    val pager = ViewBindings.findChildViewById<ViewPager>(view, R.id.view_pager)
                    if(pager != null)
                    {
                        // Throws ClassCastException if the layout's root is not a RelativeLayout.
                        val root = view as RelativeLayout
                        binding = WelcomeBinding(root, nextButton, skipButton, dotsContainer, pager)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart()
    {
        super.onStart()
        (activity as AppCompatActivity?)?.supportActionBar?.apply()
        {
            // The safe calls skip this block when there is no activity or no support action bar.
            // With animation off, the bar vanishes at once.
            setShowHideAnimationEnabled(false)
            hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        val oldNightMode = AppCompatDelegate.getDefaultNightMode()
        val themePreferences = viewModel.preferences
        val themeKey = themePreferences.context.getString(R.string.key_theme)
        // A missing preference gives the default label. Any stored text other than the three
        // labels falls to else, so both cases end as Theme.SYSTEM.
        val theme = when(themePreferences.prefs.getString(themeKey, "System theme"))
        {
            "System theme" -> Theme.SYSTEM
            "Light theme" -> Theme.LIGHT
            "Dark theme" -> Theme.DARK
            else -> Theme.SYSTEM
        }
        // The system choice is set every time. Light and dark call setDefaultNightMode only when
        // the current mode differs, e.g. a stored Dark theme with the default already
        // MODE_NIGHT_YES makes no call.
        when(theme)
        {
            Theme.SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            Theme.LIGHT -> { if(oldNightMode != AppCompatDelegate.MODE_NIGHT_NO) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) }
            Theme.DARK -> { if(oldNightMode != AppCompatDelegate.MODE_NIGHT_YES) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) }
        }

        val startupPreferences = viewModel.preferences
        // Defaults to true, so a fresh install or cleared app data counts as a first run.
        val first = startupPreferences.prefs.getBoolean("isGS1BarcodeScannerFirstRun", true)
        if(first)
        {
            // The flag is stored as false for later launches, while the local first still keeps
            // this launch on the slides.
            val editor = startupPreferences.editor
            editor.putBoolean("isGS1BarcodeScannerFirstRun", false)
            editor.apply()
        }

        if(first)
        {
            viewPager = binding.viewPager
            dotsLayout = binding.dotsLayout
            btnSkip = binding.skipButton
            btnNext = binding.nextButton
            // Six slide layouts; their count sets how many dots addDots draws.
            layouts = intArrayOf(R.layout.launch_slide1, R.layout.launch_slide2, R.layout.launch_slide3,R.layout.launch_slide4,R.layout.launch_slide5,R.layout.launch_slide6)
            // Must come after the assignments above, because addDots reads both layouts and
            // dotsLayout.
            addDots(0)
            val pagerAdapter = WelcomePagerAdapter(this@WelcomeFragment)
            viewPager.adapter = pagerAdapter
            viewPager.addOnPageChangeListener(pageChangeListener)
            // The second argument tells the two listeners apart: 0 for the skip button, 1 for the
            // next button.
            btnSkip.setOnClickListener(WelcomeClickListener(this, 0))
            btnNext.setOnClickListener(WelcomeClickListener(this, 1))
        }
        else findNavController().navigate(R.id.MainFragment)
    }

    /**
     * Rebuilds the dot row for currentPage: it adds one bullet TextView per slide in that page's
     * inactive color, then recolors the current dot with that page's active color. For example,
     * currentPage 2 gives every dot colorsInactive[2] and dot 2 colorsActive[2]. currentPage must
     * be a valid index into the slides and into both color arrays.
     */
    fun addDots(currentPage: Int)
    {
        dots = Array(layouts.size) { TextView(requireContext()) }
        val colorsActive = resources.getIntArray(R.array.array_dot_active)
        val colorsInactive = resources.getIntArray(R.array.array_dot_inactive)
        // Clearing first keeps repeated calls from stacking extra rows of dots.
        dotsLayout.removeAllViews()
        for (i in dots.indices)
        {
            dots[i] = TextView(requireContext())
            // The entity renders as a bullet. The flagged fromHtml overload exists from API 24
            // (N); older versions use the single-argument form.
            dots[i].text = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml("&#8226;")
            dots[i].textSize = 35f
            dots[i].setTextColor(colorsInactive[currentPage])
            dotsLayout.addView(dots[i])
        }
        // The guard avoids indexing an empty array when there are no slides.
        if(dots.isNotEmpty()) dots[currentPage].setTextColor(colorsActive[currentPage])
    }
}
