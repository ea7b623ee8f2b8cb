/*
 * Covers the coupon and variable-measure prefix editors in Settings by clicking their rows' plus,
 * minus, erase and add buttons, then pressing back and comparing the JSON stored in default shared
 * preferences with the rows shown when the editor is reopened. launchSettings writes the start-up
 * preferences, builds the host activity and clicks Settings; openEntry clicks a preference by its
 * key string and back() returns to Settings, and each is followed by idle() so posted navigation
 * runs before the next step. The asserted lists show that edits are stored only after leaving the
 * editor.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.settings

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import app.activity.HostActivity
import com.raldevex.gs1barcodescanner.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 13 and 14: the coupon and variable-measure prefix editors, opened from Settings. */
@RunWith(RobolectricTestRunner::class)
class PrefixEditorsTest {
    /**
     * Koin's container is global, so it is stopped after each test.
     */
    @After fun tearDown() { stopKoin() }

    /**
     * A getter, so each read fetches the application's default preferences.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun HostActivity.openEntry(key: Int) {
        // The cast fails unless Settings is the primary navigation fragment, so openEntry only
        // works while Settings is on screen.
        val host = supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        (host.childFragmentManager.primaryNavigationFragment as SettingsFragment).findPreference<Preference>(getString(key))!!.performClick()
        idle()
    }

    private fun launchSettings(): HostActivity {
        // commit writes synchronously, so the values are set before the activity is built.
        prefs.edit().putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.settings).performClick()
        idle()
        return activity
    }

    /**
     * onBackPressed leaves the editor, which is when the assertions below find the edits stored.
     */
    private fun HostActivity.back() { onBackPressed(); idle() }

    /** prefix:decimals of each stored row. */
    private fun stored(key: String, array: String): List<String> {
        val rows = JSONObject(prefs.getString(key, "{}")!!).getJSONArray(array)
        return (0 until rows.length()).map { rows.getJSONObject(it).let { r -> "${r.getString("prefix")}:${r.getString("decpoints")}" } }
    }

    /**
     * Reads the rows currently on screen as prefix:current_point, in child order, for comparison
     * with stored.
     */
    private fun rows(list: LinearLayout, prefixId: Int) =
        (0 until list.childCount).map { list.getChildAt(it).let { r -> "${r.findViewById<EditText>(prefixId).text}:${r.findViewById<TextView>(R.id.current_point).text}" } }

    @Test fun couponRowsAreAddedSteppedDeletedAndStored() {
        val activity = launchSettings()
        activity.openEntry(R.string.key_coupon)
        val list = activity.findViewById<LinearLayout>(R.id.coupon_linear_vertical)
        // Before any edit the stored coupon rows are 981:1, 982:2 and 983:2.
        assertEquals(listOf("981:1", "982:2", "983:2"), stored("couponJsonString", "coupons"))
        // The add button appends a new row, so child 1 is still the 982 row.
        activity.findViewById<View>(R.id.add_coupon).performClick()
        val second = list.getChildAt(1) as ViewGroup
        second.findViewById<View>(R.id.minus).performClick()
        second.findViewById<View>(R.id.minus).performClick()
        // Two minus clicks from 2 give 1, so decimals do not go below 1.
        assertEquals("1", second.findViewById<TextView>(R.id.current_point).text.toString())
        second.findViewById<View>(R.id.plus).performClick()
        second.findViewById<View>(R.id.plus).performClick()
        // Two plus clicks from 1 give 2, so coupon decimals do not go above 2.
        assertEquals("2", second.findViewById<TextView>(R.id.current_point).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.erase).performClick()
        activity.back()
        // After erasing 981:1 at the top, the new row appended by add is stored as 981:1 at the
        // end.
        assertEquals(listOf("982:2", "983:2", "981:1"), stored("couponJsonString", "coupons"))
        activity.openEntry(R.string.key_coupon)
        assertEquals(listOf("982:2", "983:2", "981:1"), rows(activity.findViewById(R.id.coupon_linear_vertical), R.id.coupon_prefix))
        // An emptied prefix leaves its row out next time; the rows after it stay.
        activity.findViewById<LinearLayout>(R.id.coupon_linear_vertical).getChildAt(0).findViewById<EditText>(R.id.coupon_prefix).setText("")
        activity.back()
        activity.openEntry(R.string.key_coupon)
        // The 982 row whose prefix was emptied is gone on reopening, and the other two keep their
        // order.
        assertEquals(listOf("983:2", "981:1"), rows(activity.findViewById(R.id.coupon_linear_vertical), R.id.coupon_prefix))
    }

    @Test fun variableMeasureRowsAreSteppedDeletedAndStored() {
        val activity = launchSettings()
        activity.openEntry(R.string.key_varmeasure)
        val list = activity.findViewById<LinearLayout>(R.id.varm_linear_vertical)
        // The default variable-measure rows are read from the screen, not from storage.
        assertEquals(listOf("26:3", "27:3", "29:3"), rows(list, R.id.varm_prefix))
        val first = list.getChildAt(0)
        first.findViewById<View>(R.id.plus).performClick()
        // Two plus clicks from 3 give 4, so the 26 row's decimals do not go past 4.
        first.findViewById<View>(R.id.plus).performClick()
        // Child 2 is the 29 row, erased before the new row is appended.
        list.getChildAt(2).findViewById<View>(R.id.erase_varm).performClick()
        activity.findViewById<View>(R.id.add_varm).performClick()
        activity.back()
        // The new row is stored as 27:3 next to the existing 27:3, so duplicate prefixes are kept.
        assertEquals(listOf("26:4", "27:3", "27:3"), stored("varmJsonString", "varms"))
        activity.openEntry(R.string.key_varmeasure)
        activity.findViewById<LinearLayout>(R.id.varm_linear_vertical).getChildAt(0).findViewById<EditText>(R.id.varm_prefix).setText("")
        activity.back()
        activity.openEntry(R.string.key_varmeasure)
        // Emptying the 26 prefix drops that row on reopening and keeps both 27 rows.
        assertEquals(listOf("27:3", "27:3"), rows(activity.findViewById(R.id.varm_linear_vertical), R.id.varm_prefix))
    }
}
