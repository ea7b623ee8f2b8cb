package com.raldevex.gs1barcodescanner.ui.fragments.scan

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.activity.HostActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.scan.multiplebarcodes.ScanMultipleFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState
import com.raldevex.gs1barcodescanner.utils.SCAN_MODE
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.handUnlockedParser
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaPlayer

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
        val scan = host.childFragmentManager.primaryNavigationFragment as ScanFragment
        fragment = scan.childFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ScanMultipleFragment
    }

    @After fun tearDown() {
        controller.pause().stop().destroy()
        ShadowCamera.clearCameraInfo()
        stopKoin()
    }

    @Test fun twoBarcodesInOneFrameAreSubmitted() {
        val viewModel = fragment.viewModel.value
        val preview = fragment.barcodeReaderFragment.preview
        val holder = shadowOf(preview.surfaceView).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        val size = preview.cameraSource!!.previewSize
        val frame = TestBarcodes.nv21(size.width, size.height,
            Triple(TestBarcodes.ean13(), 20, 20), Triple(TestBarcodes.gs1128(), 20, 200))
        shadowOf(preview.cameraSource!!.camera).invokePreviewCallback(frame)
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.barcodes != null) break
            Thread.sleep(20)
        }
        controller.get().findViewById<TextView>(R.id.scanMultipleInfo).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.resultFragment, host.navController.currentDestination!!.id)
        assertEquals(SCAN_MODE.SCAN_MODE_ML_KIT, viewModel.scanMode.value)
        val scans = (viewModel.barcodeUiState.value as BarcodeUiState.Success).scans.sortedBy { it.barcodeFormat }
        assertEquals(listOf(BarcodeFormat.EAN_13, BarcodeFormat.GS1_128), scans.map { it.barcodeFormat })
        assertEquals(listOf(TestBarcodes.EAN_13, TestBarcodes.GS1_128), scans.map { it.rawContent })
        assertEquals(listOf(SymbologyIdentifier.E0, SymbologyIdentifier.C1), scans.map { it.symbologyIdentifier })
    }

    @Test fun submitWithNoBarcodesShowsTheBanner() {
        controller.get().findViewById<TextView>(R.id.scanMultipleInfo).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(controller.get().getString(R.string.no_barcodes_found),
            controller.get().findViewById<TextView>(R.id.banner_text).text.toString())
        assertEquals(BarcodeUiState.None.INSTANCE, fragment.viewModel.value.barcodeUiState.value)
    }
}
