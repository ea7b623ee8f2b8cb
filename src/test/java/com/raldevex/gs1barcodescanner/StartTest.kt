/*
 * Starts the host activity under Robolectric and checks the navigation destinations and views
 * reached through the welcome slides and Home. Stored preferences pick the path: with none written
 * the slides show, while laterRun marks the first run done and records a last version so that Home
 * opens at once. After each click the main looper is idled, so posted work runs before the
 * assertions.
 */
package com.raldevex.gs1barcodescanner

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.activity.HostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Jobs 1 and 2: the start through Welcome to Home, and Home's gates. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After fun tearDown() { stopKoin() }

    private fun launch(): ActivityController<HostActivity> {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * Reads the current destination from the NavHostFragment in host_fragment; the !! fails the
     * test when there is none.
     */
    private fun HostActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController.currentDestination!!.id

    /**
     * commit writes synchronously, so the values are in place before the activity reads them.
     */
    private fun laterRun() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()

    @Test fun firstRunShowsTheSlidesAndSkipReachesHome() {
        val activity = launch().get()
        assertEquals(R.id.welcomeFragment, activity.destination())
        assertEquals(6, activity.findViewById<android.widget.LinearLayout>(R.id.layout_dots).childCount)
        // btn_next on page 0 moves the pager to page 1 instead of leaving.
        activity.findViewById<android.view.View>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem)
        // btn_skip then leaves from page 1 straight to Home.
        activity.findViewById<android.view.View>(R.id.btn_skip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.MainFragment, activity.destination())
        // Back leaves the app instead of returning to the slides.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back finishing the activity shows that the slides are not kept below Home.
        assertTrue(activity.isFinishing)
    }

    @Test fun laterRunGoesStraightToHome() {
        // Without these preferences the launch would stop at welcomeFragment, as the first test
        // shows.
        laterRun()
        val activity = launch().get()
        assertEquals(R.id.MainFragment, activity.destination())
        // Home has its own header; the next screen gets the action bar and its menus back.
        assertFalse(activity.supportActionBar!!.isShowing)
        activity.findViewById<android.view.View>(R.id.split_screen).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportActionBar!!.isShowing)
    }

    @Test fun inventoryCardInFreeModeShowsTheBannerAndStays() {
        laterRun()
        val activity = launch().get()
        // In free mode this card keeps Home and shows the no-license text in the banner.
        activity.findViewById<android.view.View>(R.id.field_screen).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.no_license_message), activity.findViewById<TextView>(R.id.banner_text).text.toString())
        assertEquals(R.id.MainFragment, activity.destination())
    }

    @Test fun proNoticeShowsOnce() {
        // Unlike laterRun, this leaves LAST_VERSION_KEY unset, which is the state in which a
        // dialog is expected at launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("isGS1BarcodeScannerFirstRun", false).commit()
        val first = launch()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        first.pause().stop().destroy()
        launch()
        // getShownDialogs counts every dialog shown in the test, so a count of one means the
        // relaunch showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
