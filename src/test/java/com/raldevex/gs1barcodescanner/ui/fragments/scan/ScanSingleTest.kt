package com.raldevex.gs1barcodescanner.ui.fragments.scan

import android.os.Looper
import app.activity.HostActivity
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode.ScanSingleFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState
import com.raldevex.gs1barcodescanner.utils.SCAN_MODE
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera

/** Job 3's first steps: a camera frame decoded on the single-scan screen into the shared scan view model. */
@RunWith(RobolectricTestRunner::class)
class ScanSingleTest {
    private lateinit var controller: ActivityController<HostActivity>
    private val fragment = ScanSingleFragment()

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

    private fun frame(vararg barcodes: Triple<com.google.zxing.common.BitMatrix, Int, Int>) =
        TestBarcodes.nv21(fragment.cameraView.frameWidth, fragment.cameraView.frameHeight, *barcodes)

    @Test fun gs1128FrameIsPublished() {
        shadowOf(fragment.cameraView.camera).invokePreviewCallback(frame(Triple(TestBarcodes.gs1128(), 20, 100)))

        assertEquals(SCAN_MODE.SCAN_MODE_ZXING, fragment.viewModel.scanMode.value)
        val scan = (fragment.viewModel.barcodeUiState.value as BarcodeUiState.Success).scans.single()
        assertEquals(BarcodeFormat.GS1_128, scan.barcodeFormat)
        assertEquals(SymbologyIdentifier.C1, scan.symbologyIdentifier)
        assertEquals(TestBarcodes.GS1_128, scan.rawContent)
        // Later frames are ignored until the camera is ready again.
        assertFalse(fragment.isScanEnabled)
    }

    @Test fun frameWithoutBarcodeChangesNothing() {
        shadowOf(fragment.cameraView.camera).invokePreviewCallback(frame())

        assertEquals(BarcodeUiState.None.INSTANCE, fragment.viewModel.barcodeUiState.value)
        assertTrue(fragment.isScanEnabled)
    }
}
