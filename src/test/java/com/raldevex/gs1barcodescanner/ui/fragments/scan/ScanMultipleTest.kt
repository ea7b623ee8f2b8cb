/*
 * Tests the multiple-scan screen with a fake back camera. setUp goes from Home to the scan screen
 * and switches its bottom navigation to multiple scan. frame() finds the ScanMultipleFragment,
 * starts its camera through the surface callbacks, feeds one NV21 frame and waits for the expected
 * barcode count. submit() taps the info text and returns the result screen's scans sorted by
 * format. The history DAO from Koin shows what each submit stored. tearDown takes the activity
 * through pause, stop and destroy before clearing the camera and Koin.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.scan

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.result.adapter.BarcodeItemAdapter
import app.result.adapter.DataItemViewHolder
import app.result.adapter.ResultHeaderViewHolder
import barcode.result.BarcodeItem
import app.activity.HostActivity
import barcode.scan.ScannedHistoryDao
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.common.BitMatrix
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.barcodedataparser.models.VerificationState
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.scan.multiplebarcodes.ScanMultipleFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState
import com.raldevex.gs1barcodescanner.utils.SCAN_MODE
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.handUnlockedParser
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaPlayer
import com.google.zxing.BarcodeFormat as ZxingFormat

/** Job 5 from Home: many barcodes in one camera image, submitted from the multiple-scan screen, open the result. */
@RunWith(RobolectricTestRunner::class)
class ScanMultipleTest {
    /**
     * Kept so tearDown can drive the activity's lifecycle down to destroy.
     */
    private lateinit var controller: ActivityController<HostActivity>
    /**
     * Set by every frame() call, so submit() and the assertions read the fragment found for the
     * latest frame.
     */
    private lateinit var fragment: ScanMultipleFragment
    private val host get() = controller.get().supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment

    /** From Home's scan card to the multiple-scan item of the scan screen's bottom navigation. */
    @Before fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()
        TestBarcodes.addBackCamera()
        handUnlockedParser()
        // The result screen beeps; Robolectric's player needs to know the sound's length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(150, 0) }
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.scan_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Setting selectedItemId acts like tapping that item in the bottom navigation.
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.scanMultipleFragment
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After fun tearDown() {
        controller.pause().stop().destroy()
        ShadowCamera.clearCameraInfo()
        stopKoin()
    }

    /** Starts the camera of the screen shown now, puts a frame of the barcodes before it and waits until the screen holds [found]. */
    private fun frame(found: Int, vararg barcodes: Triple<BitMatrix, Int, Int>) {
        // The multiple-scan fragment sits two navigation hosts deep: inside the ScanFragment's own
        // host.
        fragment = (host.childFragmentManager.primaryNavigationFragment as ScanFragment).childFragmentManager
            .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as ScanMultipleFragment
        val preview = fragment.barcodeReaderFragment.preview
        val holder = shadowOf(preview.surfaceView).fakeSurfaceHolder
        // The fake surface holder does not create a surface by itself, so each registered
        // callback's surfaceCreated is called here, on a copy of the callback list.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        // The frame is built at the camera source's preview size, so it matches the preview
        // callback's buffer.
        val size = preview.cameraSource!!.previewSize
        shadowOf(preview.cameraSource!!.camera).invokePreviewCallback(TestBarcodes.nv21(size.width, size.height, *barcodes))
        // Detection runs off the main thread. The loop polls up to 250 times, 20 ms apart (about 5
        // s), and stops once the fragment holds found barcodes. If that never happens the loop
        // just ends, and the assertions that follow fail.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.barcodes?.size == found) break
            Thread.sleep(20)
        }
    }

    private fun submit(): List<BarcodeDataUiState> {
        controller.get().findViewById<TextView>(R.id.scanMultipleInfo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.resultFragment, host.navController.currentDestination!!.id)
        // The submit must have run in ML Kit scan mode.
        assertEquals(SCAN_MODE.SCAN_MODE_ML_KIT, fragment.viewModel.value.scanMode.value)
        // Sorting by the format enum makes the order independent of detection order; here that
        // gives EAN-13, GS1-128, then QR.
        return (fragment.viewModel.value.barcodeUiState.value as BarcodeUiState.Success).scans.sortedBy { it.barcodeFormat }
    }

    private fun back() {
        controller.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen submits what is in view now: a later frame replaces the earlier barcodes, and an empty one leaves none. */
    @Test fun framesAreSubmittedAsSeen() {
        // Three different formats in one frame, all expected to be found.
        frame(3, Triple(TestBarcodes.ean13(), 20, 20), Triple(TestBarcodes.encode("HELLO", ZxingFormat.QR_CODE, 120, 120), 300, 20),
            Triple(TestBarcodes.gs1128(), 20, 200))
        val scans = submit()
        assertEquals(listOf(BarcodeFormat.EAN_13, BarcodeFormat.GS1_128, BarcodeFormat.QR_CODE), scans.map { it.barcodeFormat })
        assertEquals(listOf(TestBarcodes.EAN_13, TestBarcodes.GS1_128, "HELLO"), scans.map { it.rawContent })
        assertEquals(listOf(SymbologyIdentifier.E0, SymbologyIdentifier.C1, SymbologyIdentifier.Q1), scans.map { it.symbologyIdentifier })

        back()
        // The new frame holds one UPC-A, and it alone is submitted; the earlier three are gone.
        frame(1, Triple(TestBarcodes.encode("036000291452", ZxingFormat.UPC_A), 20, 20))
        assertEquals(listOf("036000291452"), submit().map { it.rawContent })
        val history = getKoin().get<ScannedHistoryDao>()
        // Three scans plus one make four history entries. Saving runs asynchronously, so this
        // waits up to 5 s for the count.
        runBlocking { withTimeout(5000) { history.getAllScans().first { it.size == 4 } } }

        back()
        // An empty frame: submitting stays on the scan screen with the no-barcodes banner and
        // saves nothing, so the history stays at four.
        frame(0)
        controller.get().findViewById<TextView>(R.id.scanMultipleInfo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.scanFragment, host.navController.currentDestination!!.id)
        assertEquals(controller.get().getString(R.string.no_barcodes_found),
            controller.get().findViewById<TextView>(R.id.banner_text).text.toString())
        assertEquals(4, runBlocking { history.getAllScans().first().size })
    }

    /** The detector reports only the formats the submit can name: a Code 39 beside an EAN-8 is left out. */
    @Test fun codeThirtyNineBesideAnEan8IsLeftOut() {
        frame(1, Triple(TestBarcodes.encode("96385074", ZxingFormat.EAN_8), 20, 20),
            Triple(TestBarcodes.encode("ABC-123", ZxingFormat.CODE_39, 300, 80), 20, 200))
        // frame(1) expects only one barcode, so the Code 39 never reaches the submit.
        assertEquals(listOf(BarcodeFormat.EAN_8), submit().map { it.barcodeFormat })
    }

    /** A header or data row bound again for another item shows that item's marks only, and data markup is shown as text. */
    @Test fun reboundRowsShowOnlyTheirOwnMarks() {
        frame(3, Triple(TestBarcodes.encode("<1&2>", ZxingFormat.QR_CODE, 120, 120), 300, 20),
            Triple(TestBarcodes.encode("\u00f1010950110153000410ABC", ZxingFormat.CODE_128, 560, 80), 20, 200),
            Triple(TestBarcodes.encode("\u00f1010950110153000317251", ZxingFormat.CODE_128, 560, 80), 20, 320))
        submit()
        val recycler = controller.get().findViewById<RecyclerView>(R.id.result_recycler_view)
        val adapter = recycler.adapter as BarcodeItemAdapter
        val states = adapter.items.map { (it as BarcodeItem).status.state }
        // View type 0 gives a header holder. The same holder is then bound to different items to
        // check that nothing carries over between them.
        val header = adapter.createViewHolder(recycler, 0) as ResultHeaderViewHolder
        adapter.bindViewHolder(header, states.indexOf(VerificationState.ERROR_PARTIAL_SYMBOL))
        // The action button shows for the partial-symbol error and hides for the digital-link
        // error.
        assertEquals(View.VISIBLE, header.actionButton.visibility)
        adapter.bindViewHolder(header, states.indexOf(VerificationState.ERROR_DIGITAL_LINK))
        assertEquals(View.GONE, header.actionButton.visibility)
        // The data shows "]Q1" followed by the QR's content, with < and & displayed as typed.
        assertEquals("]Q1<1&2>", header.dataInput.text.toString())

        // The lot's rows: a GTIN whose check digit should be 3, then the batch.
        adapter.bindViewHolder(header, states.indexOf(VerificationState.SUCCESS_SYMBOL))
        // One data holder is bound to row 0 and then to row 1, so the GTIN's error must not remain
        // on the batch row.
        val row = header.itemsAdapter.createViewHolder(recycler, 0) as DataItemViewHolder
        header.itemsAdapter.bindViewHolder(row, 0)
        assertTrue(row.valueLayout.error.toString().endsWith("The correct check digit is 3"))
        header.itemsAdapter.bindViewHolder(row, 1)
        assertEquals("ABC", row.valueText.text.toString())
        assertEquals(null, row.valueLayout.error)
    }
}
