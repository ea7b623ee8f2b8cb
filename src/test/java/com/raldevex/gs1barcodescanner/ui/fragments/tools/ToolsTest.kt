/*
 * Opens tool screens from Home's cards and checks the check-digit calculator, the identifiers list
 * and its detail dialog, and the searchable GS1 prefix and ISO code lists. open writes the
 * start-up preferences, builds the activity, hands over the parser and clicks a Home card and, if
 * given, a card on the tools hub, running idle() after each step. search finds the SearchView
 * anywhere in the window, types a query and forces a layout so the RecyclerView has child rows to
 * read.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.tools

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.activity.HostActivity
import testing.handUnlockedParser
import com.raldevex.gs1barcodescanner.R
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 8 to 11: the tools hub, the check digit, and the three searchable lists. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    @After fun tearDown() { stopKoin() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Home, then its card; the parser is handed over unlocked, as a licensed build would have it. */
    private fun open(homeCard: Int, toolsCard: Int? = null): HostActivity {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
        // Here the parser is handed over after the activity is built but before any card is
        // clicked.
        handUnlockedParser()
        activity.findViewById<View>(homeCard).performClick()
        idle()
        if (toolsCard != null) { activity.findViewById<View>(toolsCard).performClick(); idle() }
        return activity
    }

    private fun HostActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController.currentDestination!!.id

    /**
     * Depth-first search in child order that returns the first view of the given type, or null
     * when there is none; the root itself is tested first.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** Types into the list's search action and gives back the first column of the rows shown. */
    private fun HostActivity.search(query: String): List<String> {
        // submit is false, so the query only drives the list's text-change filtering.
        find(window.decorView, SearchView::class.java)!!.setQuery(query, false)
        idle()
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        // Under Robolectric the list is not laid out on its own; a 1000 x 100000 layout creates
        // child views for the short filtered lists, and childCount counts only those laid-out
        // rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 100000)
        // Assumes each row's first child is a TextView holding the first column, and the cast
        // fails otherwise.
        return (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
    }

    @Test fun checkDigitOfAGtin12IsShownAndCopied() {
        val activity = open(R.id.split_screen, R.id.card_check_digit)
        assertEquals(R.id.checkDigitFragment, activity.destination())
        // Each digit's button is found by its resource name, for example digit_button_6.
        for (d in "62910415002") activity.findViewById<View>(resources("digit_button_$d")).performClick()
        // The check digit is 4: from the right, weights 3 and 1 alternate over 62910415002, giving
        // a sum of 66, and 10 - 66 mod 10 = 4.
        assertEquals("629104150024", activity.findViewById<TextView>(R.id.text_summary).text.toString())
        assertEquals(activity.getString(R.string.check_gtin12), activity.findViewById<TextView>(R.id.text_comments).text.toString())
        activity.findViewById<View>(R.id.copy_button).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("629104150024", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test fun checkDigitRuleForEachLengthAndNoCopyOtherwise() {
        val activity = open(R.id.split_screen, R.id.card_check_digit)
        val screen = activity.findViewById<TextView>(R.id.screen)
        val summary = activity.findViewById<TextView>(R.id.text_summary)
        val copy = activity.findViewById<View>(R.id.copy_button)
        val comments = activity.findViewById<TextView>(R.id.text_comments)
        // The lengths 7, 12, 13 and 17 each select a rule; for 9638507, weights 3,1,3… from the
        // right give a sum of 86, so the check digit is 4.
        listOf(Triple("9638507", '4', R.string.check_gtin8), Triple("400638133393", '1', R.string.check_gtin13),
            Triple("1234567890123", '1', R.string.check_gtin14), Triple("34012345000000001", '7', R.string.check_sscc)).forEach { (digits, check, comment) ->
            screen.text = digits
            assertEquals(digits + check, summary.text.toString())
            assertEquals(activity.getString(comment), comments.text.toString())
            assertTrue(copy.isEnabled)
        }
        // Five digits match no rule, so the comment asks for a valid length and copy is disabled.
        screen.text = "12345"
        assertEquals(activity.getString(R.string.comments_scan_length), comments.text.toString())
        assertFalse(copy.isEnabled)
        // Remove drops the last digit, turning 12345 into 1234.
        activity.findViewById<View>(R.id.remove_button).performClick()
        assertEquals("1234", screen.text.toString())
        // Clear empties the screen, and the comment goes back to asking for digits.
        activity.findViewById<View>(R.id.clear_button).performClick()
        assertEquals(activity.getString(R.string.comments_scan_digit), comments.text.toString())
    }

    /**
     * Looks up an id by name in the application's package; getIdentifier returns 0 when no id has
     * that name.
     */
    private fun resources(name: String) = RuntimeEnvironment.getApplication().resources.getIdentifier(name, "id", RuntimeEnvironment.getApplication().packageName)

    @Test fun identifiersSearchAndDetail() {
        val activity = open(R.id.elements_string)
        assertEquals(R.id.elementStringFragment, activity.destination())
        // Searching "expir" leaves only the rows for AIs 17 and 7003, in list order.
        assertEquals(listOf("17", "7003"), activity.search("expir"))
        // Clicking the first filtered row, AI 17, opens its detail dialog.
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Expiration date (YYMMDD)", dialog.findViewById<TextView>(R.id.ai_title).text.toString())
        assertEquals(activity.getString(R.string.ai_fixed_length), dialog.findViewById<TextView>(R.id.ai_length).text.toString())
    }

    @Test fun hubOpensGs1PrefixesAndSearchFindsGermany() {
        val activity = open(R.id.split_screen, R.id.card_gs1_prefixes)
        assertEquals(R.id.gs1CountryFragment, activity.destination())
        // The Germany search leaves a single row whose first column is the prefix range.
        assertEquals(listOf("400 - 440"), activity.search("germany"))
    }

    @Test fun hubOpensIsoCodesAndSearchWithoutMatchShowsTheToast() {
        val activity = open(R.id.split_screen, R.id.card_iso_codes)
        // A short query can match several rows, so only membership is checked.
        assertTrue("276" in activity.search("de"))
        assertEquals(emptyList<String>(), activity.search("zzz"))
        // A search that matches nothing shows an empty list and the no-results toast.
        assertEquals(activity.getString(R.string.search_no_results), ShadowToast.getTextOfLatestToast())
    }

    @Test fun hubOpensTheIdentifiers() {
        assertEquals(R.id.elementStringFragment, open(R.id.split_screen, R.id.card_identifiers).destination())
    }
}
