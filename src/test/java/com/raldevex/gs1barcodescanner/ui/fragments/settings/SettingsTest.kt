/*
 * Checks that Settings opens from Home, that the theme list sets AppCompat's default night mode
 * and that the About entry navigates to About showing the version. openSettings writes the
 * start-up preferences, builds the activity and clicks Settings; settings() reads SettingsFragment
 * back from the NavHostFragment. tearDown stops Koin and resets the night mode, because both are
 * process-wide.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.settings

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.activity.HostActivity
import com.raldevex.gs1barcodescanner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 12 and 15: Settings from Home, its theme entry and About. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After fun tearDown() {
        stopKoin()
        // The default night mode is static in AppCompatDelegate, so the dark mode one test sets
        // would otherwise last into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openSettings(): HostActivity {
        // commit, not apply, so the values are in place before the activity is built below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.settings).performClick()
        idle()
        return activity
    }

    private fun HostActivity.host() = supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment

    /**
     * The cast fails unless Settings is the primary navigation fragment.
     */
    private fun HostActivity.settings() = host().childFragmentManager.primaryNavigationFragment as SettingsFragment

    @Test fun darkThemeSetsNightMode() {
        // The theme preference is looked up by its literal key "theme", and the lookup throws if
        // no preference has that key.
        val theme = openSettings().settings().findPreference<ListPreference>("theme")!!
        // What the list dialog does on a choice.
        if (theme.callChangeListener("Dark theme")) theme.value = "Dark theme"
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Only the listener runs here, without storing the value, and the night mode still goes
        // back to following the system.
        theme.callChangeListener("System theme")
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test fun aboutEntryOpensAboutWithTheVersion() {
        val activity = openSettings()
        activity.settings().findPreference<Preference>(activity.getString(R.string.key_about))!!.performClick()
        idle()
        assertEquals(R.id.aboutFragment, activity.host().navController.currentDestination!!.id)
        // The version shown on About is compared as plain text.
        assertEquals("2.3", activity.findViewById<TextView>(R.id.version_text).text.toString())
    }
}
