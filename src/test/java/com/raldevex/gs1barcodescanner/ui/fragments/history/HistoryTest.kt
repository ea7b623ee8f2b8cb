/*
 * Tests the history screen end to end with the real HostActivity under Robolectric. Two scans are
 * written straight into the ScannedHistoryDao from Koin before the activity is built. The test
 * then lists them, opens one on the result screen and deletes both. Each step depends on the
 * database and back stack the previous step left, so the order matters. Koin is stopped after the
 * test so the next test starts with a fresh container.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.history

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.activity.HostActivity
import barcode.scan.ScannedHistoryDao
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.gs1barcodescanner.R
import entity.ScanEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.handUnlockedParser

/** Job 7 from Home's history card: list the stored scans, open one on the result screen, delete one. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @After fun tearDown() { stopKoin() }

    /**
     * Runs every task queued on the main looper, so posted UI work and navigation are done before
     * the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun HostActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController.currentDestination!!.id

    /**
     * The rows arrive from the database off the main thread, so this polls up to 250 times, 20 ms
     * apart (about 5 s). Each pass idles the looper and lays the list out at 1000×2000 so its
     * children exist. It returns once both the adapter's item count and the laid-out child count
     * equal count; for count 0 that means an empty list.
     */
    private fun HostActivity.rows(count: Int): RecyclerView {
        repeat(250) {
            idle()
            val list = findViewById<RecyclerView>(R.id.recycler_view)
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            if (list.adapter?.itemCount == count && list.childCount == count) return list
            Thread.sleep(20)
        }
        throw AssertionError("the history never showed $count rows")
    }

    private fun HostActivity.delete(row: View) {
        // The long press opens a dialog, and item 1 of its list is the entry the test relies on to
        // delete the row.
        row.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
    }

    @Test fun listsOpensAndDeletesScans() {
        // commit() writes synchronously, so both values are stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()
        handUnlockedParser()
        runBlocking {
            getKoin().get<ScannedHistoryDao>().apply {
                // The timestamps fix the order: the EAN-13 saved at 2000 is newer than the GS1-128
                // saved at 1000, so it is row 0.
                saveScan(ScanEntity(1000, BarcodeFormat.GS1_128, SymbologyIdentifier.C1, "a", "(01)09501101020917", "0109501101020917"))
                saveScan(ScanEntity(2000, BarcodeFormat.EAN_13, SymbologyIdentifier.E0, "b", "9501101020917", "9501101020917"))
            }
        }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.scan_list).performClick()
        assertEquals(R.id.listFragment, activity.destination())
        // Newest first.
        val newest = activity.rows(2).getChildAt(0)
        assertEquals("9501101020917", newest.findViewById<TextView>(R.id.history_scan_content).text.toString())

        // Row 1 is the older GS1-128 scan.
        activity.rows(2).getChildAt(1).performClick()
        idle()
        assertEquals(R.id.resultFragment, activity.destination())
        activity.onBackPressed()
        idle()

        // Reopening saved the scan again under its own id: still two rows.
        runBlocking { assertEquals(2, getKoin().get<ScannedHistoryDao>().getAllScans().first().size) }

        // Removes the EAN-13, leaving the GS1-128 scan.
        activity.delete(activity.rows(2).getChildAt(0))
        val left = activity.rows(1).getChildAt(0)
        assertEquals("(01)09501101020917", left.findViewById<TextView>(R.id.history_scan_content).text.toString())
        activity.delete(left)
        // Waits for an empty list, after which the empty-state text must be visible.
        activity.rows(0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_text_view).visibility)
    }
}
