package com.raldevex.gs1barcodescanner.ui.fragments.scan

import android.os.Looper
import android.widget.TextView
import app.activity.HostActivity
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera

/** Job 5: many barcodes in one camera image, submitted from the multiple-scan screen. */
@RunWith(RobolectricTestRunner::class)
class ScanMultipleTest {
    private lateinit var controller: ActivityController<HostActivity>
    private val fragment = ScanMultipleFragment()

    @Before fun setUp() {
        TestBarcodes.addBackCamera()
        TestBarcodes.loadScanModules()
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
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
