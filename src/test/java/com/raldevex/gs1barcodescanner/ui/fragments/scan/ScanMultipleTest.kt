package com.raldevex.gs1barcodescanner.ui.fragments.scan

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.activity.HostActivity
import barcode.scan.ScannedHistoryDao
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.common.BitMatrix
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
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
    private lateinit var controller: ActivityController<HostActivity>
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
        fragment = (host.childFragmentManager.primaryNavigationFragment as ScanFragment).childFragmentManager
            .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as ScanMultipleFragment
        val preview = fragment.barcodeReaderFragment.preview
        val holder = shadowOf(preview.surfaceView).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        val size = preview.cameraSource!!.previewSize
        shadowOf(preview.cameraSource!!.camera).invokePreviewCallback(TestBarcodes.nv21(size.width, size.height, *barcodes))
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
        assertEquals(SCAN_MODE.SCAN_MODE_ML_KIT, fragment.viewModel.value.scanMode.value)
        return (fragment.viewModel.value.barcodeUiState.value as BarcodeUiState.Success).scans.sortedBy { it.barcodeFormat }
    }

    private fun back() {
        controller.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen submits what is in view now: a later frame replaces the earlier barcodes, and an empty one leaves none. */
    @Test fun framesAreSubmittedAsSeen() {
        frame(3, Triple(TestBarcodes.ean13(), 20, 20), Triple(TestBarcodes.encode("HELLO", ZxingFormat.QR_CODE, 120, 120), 300, 20),
            Triple(TestBarcodes.gs1128(), 20, 200))
        val scans = submit()
        assertEquals(listOf(BarcodeFormat.EAN_13, BarcodeFormat.GS1_128, BarcodeFormat.QR_CODE), scans.map { it.barcodeFormat })
        assertEquals(listOf(TestBarcodes.EAN_13, TestBarcodes.GS1_128, "HELLO"), scans.map { it.rawContent })
        assertEquals(listOf(SymbologyIdentifier.E0, SymbologyIdentifier.C1, SymbologyIdentifier.Q1), scans.map { it.symbologyIdentifier })

        back()
        frame(1, Triple(TestBarcodes.encode("036000291452", ZxingFormat.UPC_A), 20, 20))
        assertEquals(listOf("036000291452"), submit().map { it.rawContent })
        val history = getKoin().get<ScannedHistoryDao>()
        runBlocking { withTimeout(5000) { history.getAllScans().first { it.size == 4 } } }

        back()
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
        assertEquals(listOf(BarcodeFormat.EAN_8), submit().map { it.barcodeFormat })
    }
}
