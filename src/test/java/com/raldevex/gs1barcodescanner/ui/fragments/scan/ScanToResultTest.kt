/*
 * Drives the host activity under Robolectric from Home's scan card to the result screen, feeding
 * the single-barcode scanner either a synthetic NV21 preview frame or a picked PNG. setUp writes
 * the start-up preferences, registers a back camera and media info, hands over the parser, builds
 * the activity and clicks the scan button, so every test starts on the scan destination. Each test
 * pushes its input, drains the main looper with idle() and then reads the navigation destination,
 * the result list's texts and TextInputLayout rows, dialogs, the clipboard, started intents and
 * the history DAO. tearDown ends the activity and clears the static camera and Koin state.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.scan

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.activity.HostActivity
import barcode.scan.ScannedHistoryDao
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.common.BitMatrix
import com.raldevex.barcodedataparser.models.ApplicationIdentifier
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode.ScanSingleFragment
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
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Jobs 3, 4 and 6 from Home's scan card: a camera frame or a picked image opens the result screen. */
@RunWith(RobolectricTestRunner::class)
class ScanToResultTest {
    /**
     * The Robolectric application; setUp writes its default shared preferences and pickImage
     * writes into its cache dir.
     */
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<HostActivity>
    /**
     * A getter, so it always returns the activity of the controller built in setUp; reading it
     * before setUp throws, since controller is lateinit.
     */
    private val activity get() = controller.get()

    @Before fun setUp() {
        // commit rather than apply, so both values are written before the activity built below
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()
        // The back camera must be registered before the scan screen opens, because the camera view
        // looks for it as it starts.
        TestBarcodes.addBackCamera()
        // Every media source the shadow player is given reports a 150 ms duration and no
        // preparation delay, so a MediaPlayer the app prepares has info to report.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(150, 0) }
        // Runs before the activity is built, so the scan flow starts with the parser already
        // handed over.
        handUnlockedParser()
        // setup() takes the activity through create, start, post-create, resume and visible, in
        // that order.
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        // The main looper is paused under Robolectric, so navigation and fragment transactions
        // posted during setup only run here.
        idle()
        activity.findViewById<View>(R.id.scan_button).performClick()
        idle()
    }

    @After fun tearDown() {
        // Takes the activity through pause, stop and destroy in that order, so its fragments end
        // their lifecycle before the next test builds a new activity.
        controller.pause().stop().destroy()
        // ShadowCamera's camera list is static, so without this it would carry over into the next
        // test.
        ShadowCamera.clearCameraInfo()
        stopKoin()
    }

    /**
     * Runs every task queued on the paused main looper; assertions made without it would see the
     * screen as it was before a click or frame was handled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * currentDestination!! throws if the nav controller has no destination yet.
     */
    private fun destination() =
        (activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController.currentDestination!!.id

    /**
     * The cast fails if the primary navigation fragment is any destination other than the scan
     * screen.
     */
    private fun scanFragment() = (activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as ScanFragment

    /**
     * Depth-first walk in child order that collects the text of every TextView, which includes
     * EditTexts and buttons because they extend TextView.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * TextInputLayout is tested before ViewGroup because it is one, so the walk stops at each
     * layout and never returns a layout nested inside another.
     */
    private fun rows(view: View): List<TextInputLayout> = when (view) {
        is TextInputLayout -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The barcode must fit inside the camera view's frame, because nv21 writes each dark module at
     * (left + x, top + y) without checking bounds.
     */
    private fun scan(matrix: BitMatrix, left: Int, top: Int) {
        // ScanFragment holds its own NavHostFragment in nav_host_fragment, and the single-barcode
        // page is that host's primary navigation fragment.
        val single = scanFragment().childFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ScanSingleFragment
        val view = single.cameraView
        // invokePreviewCallback passes the bytes to the callback registered on the shadow camera,
        // as a real preview frame would arrive; idle then runs the decode result and the
        // navigation it posts.
        shadowOf(view.camera).invokePreviewCallback(TestBarcodes.nv21(view.frameWidth, view.frameHeight, Triple(matrix, left, top)))
        idle()
    }

    /**
     * gs1128 is at least 560 x 80, so at (20, 100) it covers x 20 to 579 and y 100 to 179; the
     * camera frame has to be at least that large.
     */
    private fun scanGs1128() = scan(TestBarcodes.gs1128(), 20, 100)

    @Test fun cameraFrameOpensTheResultAndIsSaved() {
        scanGs1128()

        assertEquals(R.id.resultFragment, destination())
        val shown = texts(activity.findViewById(R.id.result_recycler_view))
        // The list must contain the symbology name, the GTIN, the formatted expiry and the batch,
        // each as a separate TextView.
        assertTrue(shown.containsAll(listOf("GS1-128", "09501101530003", "31 Dec. 2025", "ABC123")))
        // The GTIN's check digit is marked valid.
        val gtin = rows(activity.findViewById(R.id.result_recycler_view)).first { it.hint.toString().startsWith("GTIN") }
        // The GTIN row's helper text reports the result of the check digit test.
        assertEquals(activity.getString(R.string.parser_digit_valid), gtin.helperText.toString())
        // The identifier's own field opens the AI detail dialog.
        (gtin.parent as View).findViewById<TextInputLayout>(R.id.textInputLayout2)
            .findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        idle()
        // getLatestDialog returns the most recently shown dialog, which is the one the end icon
        // opened.
        val detail = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(ApplicationIdentifier.GTIN.title, detail.findViewById<TextView>(R.id.ai_title).text.toString())
        // The scan is saved asynchronously, so the DAO's flow is collected until it emits a
        // non-empty list; withTimeout fails the test after 5000 ms instead of blocking forever.
        val saved = runBlocking { withTimeout(5000) { getKoin().get<ScannedHistoryDao>().getAllScans().first { it.isNotEmpty() } } }
        // single() fails unless exactly one scan was saved, and the stored HRI puts each AI in
        // parentheses ahead of its value.
        assertEquals("(01)09501101530003(17)251231(10)ABC123", saved.single().hri)
    }

    @Test fun frameWithoutBarcodeStaysOnTheScanScreen() {
        val single = scanFragment().childFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ScanSingleFragment
        // Calling nv21 with no barcodes gives a frame that is white everywhere, so nothing decodes
        // and no navigation is posted.
        shadowOf(single.cameraView.camera).invokePreviewCallback(TestBarcodes.nv21(single.cameraView.frameWidth, single.cameraView.frameHeight))
        idle()

        // The destination is still the scan screen because an empty frame posts no navigation.
        assertEquals(R.id.scanFragment, destination())
    }

    /** DataBar Expanded reaches the parser as an element string: a GS ends (10), whose length varies, before (21). */
    @Test fun dataBarExpandedShowsItsIdentifiers() {
        // The doubled DataBar Expanded matrix is drawn at (20, 20) and must fit inside the camera
        // frame.
        scan(TestBarcodes.dataBarExpanded("[01]09501101530003[3103]000123[10]ABC123[21]XYZ"), 20, 20)

        assertEquals(R.id.resultFragment, destination())
        val shown = texts(activity.findViewById(R.id.result_recycler_view))
        // AI 3103 has three implied decimals, so the value 000123 is shown as 0.123.
        assertTrue(shown.containsAll(listOf("09501101530003", "0.123", "ABC123", "XYZ")))
    }

    /** A barcode at right angles in the camera's frame, as a phone held upright sees it, is found. */
    @Test fun barcodeAtRightAnglesIsFound() {
        // rotate90 turns the matrix in place, so the 220 x 80 EAN-13 becomes 80 wide and 220 tall
        // and covers x 100 to 179 and y 20 to 239.
        scan(TestBarcodes.ean13().apply { rotate90() }, 100, 20)

        assertEquals(R.id.resultFragment, destination())
        // Only the EAN-13 digits are checked for, wherever they appear in the list.
        assertTrue(texts(activity.findViewById(R.id.result_recycler_view)).contains(TestBarcodes.EAN_13))
    }

    @Test fun copyAndOpenInBrowser() {
        scanGs1128()
        // Row 0 of the result list is the header holding the action button and status message.
        val row = activity.findViewById<ViewGroup>(R.id.result_recycler_view).getChildAt(0)
        // After the click the status message holds the copied text, and the assertion compares it
        // with the clipboard's first item.
        row.findViewById<View>(R.id.header_action_button).performClick()
        val status = row.findViewById<TextView>(R.id.header_status_message).text.toString()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(status, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The catch-all row's end icon opens a dialog, and its open-in-browser entry starts an
        // activity.
        row.findViewById<TextInputLayout>(R.id.text_input_layout_catchall)
            .findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        idle()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_open_in_browser).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The URI passed to ACTION_VIEW is the AIM symbology identifier ]C1 followed by the raw
        // element string with no parentheses.
        assertEquals("]C1" + TestBarcodes.GS1_128, opened.data.toString())
    }

    /** Picks a PNG written here of a white image with the barcode, or none, through the menu's gallery item. */
    private fun pickImage(matrix: BitMatrix?) {
        // Every call writes to the same cache file, replacing any earlier image.
        val file = File(context.cacheDir, "picked.png")
        // At 300 x 160 the image is large enough for an EAN-13 drawn at (40, 40), which ends at x
        // 259 and y 119.
        val image = BufferedImage(300, 160, BufferedImage.TYPE_INT_ARGB)
        // The scansize of 300 equals the image width, so the row-major array from pixels maps one
        // to one onto the image rows.
        image.setRGB(0, 0, 300, 160, TestBarcodes.pixels(300, 160, matrix, 40, 40), 0, 300)
        ImageIO.write(image, "png", file)
        // The menu item is taken from the shadow activity's options menu and passed straight to
        // the fragment's handler, without clicking a visible toolbar.
        scanFragment().onOptionsItemSelected(shadowOf(activity).optionsMenu.findItem(R.id.action_image_gallery))
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The file URI is returned as a RESULT_OK result to the intent that was just started, as a
        // gallery would return it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    @Test fun pickedImageOpensTheResult() {
        pickImage(TestBarcodes.ean13())

        assertEquals(R.id.resultFragment, destination())
        assertTrue(texts(activity.findViewById(R.id.result_recycler_view)).contains(TestBarcodes.EAN_13))
    }

    @Test fun pickedImageWithoutBarcodeStaysOnTheScanScreen() {
        // With a null matrix the picked image is plain white, so nothing decodes and the
        // destination stays the scan screen.
        pickImage(null)

        assertEquals(R.id.scanFragment, destination())
    }
}
