/*
 * Follows one spreadsheet through its whole life in a single Robolectric test. It is created from
 * the sample template, filled by a fake camera frame and by hand, then filtered, sorted, trimmed
 * and edited. Finally it is opened, sent and deleted as a file. A fake back camera, a stubbed
 * MediaPlayer and a saved Business purchase let the screens run. The helpers share the lateinit
 * activity and reach the current SpreadFragment through the NavHostFragment's primary navigation
 * fragment. Every helper idles after acting so the next step sees the result. Results are checked
 * on screen and in the .xlsx file read back with SpreadsheetReader.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.activity.HostActivity
import app.inventory.model.CommonUtils
import app.inventory.ui.FilterSheetFragment
import app.spreadsheet.SpreadsheetReader
import app.views.FieldRowView
import com.google.android.material.textfield.TextInputLayout
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import com.raldevex.gs1barcodescanner.ui.fragments.scan.ScanFragment
import com.raldevex.gs1barcodescanner.ui.fragments.scan.TestBarcodes
import com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode.ScanSingleFragment
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.Condition
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.ContainsCondition
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.GreaterThanCondition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.handUnlockedParser
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/** Jobs 20 to 22 from Home in Business mode: a spreadsheet from the sample template, its rows by camera and by hand, filter, sort, delete, and its file actions. */
@RunWith(RobolectricTestRunner::class)
class SpreadsheetsTest {
    /**
     * The camera info added by TestBarcodes.addBackCamera is held by the shadow across tests, so
     * it is cleared here together with Koin.
     */
    @After fun tearDown() { ShadowCamera.clearCameraInfo(); stopKoin() }

    private lateinit var activity: HostActivity
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun click(id: Int) { activity.findViewById<View>(id).performClick(); idle() }
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
    private val spread get() = host.childFragmentManager.primaryNavigationFragment as SpreadFragment
    /**
     * Calls the fragment's handler directly with the matching item from the activity's options
     * menu, instead of tapping a toolbar view.
     */
    private fun menu(id: Int) { spread.onOptionsItemSelected(shadowOf(activity).optionsMenu.findItem(id)); idle() }
    /**
     * Confirms whichever AppCompat dialog opened last, then drains the looper.
     */
    private fun okLatest() { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle() }

    /**
     * Lays the list out at 1000×4000 so the RecyclerView creates views for its rows before they
     * are read or clicked.
     */
    private fun list(id: Int) = activity.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    /**
     * Collects every TextView's text depth-first in child order. fileOption uses a text's index in
     * this list as a child index, which matches only while each row holds one TextView.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The add-item screen's fields. */
    private fun form() = activity.findViewById<LinearLayout>(R.id.LinearLayout_selector).let { l -> (0 until l.childCount).map { l.getChildAt(it) as EditText } }

    /**
     * Form field 6 is the quantity: what is typed here comes back in the Quantity column that
     * quantities() reads.
     */
    private fun save(quantity: String) { form()[6].setText(quantity); click(R.id.Button_addCandidate) }

    /**
     * Goes from the spreadsheet to the scan screen and finds the single-scan fragment two
     * navigation levels down. It then hands that fragment's camera one NV21 preview frame built
     * from TestBarcodes.gs1128(). Idling afterwards lets the decoded result reach the item form.
     */
    private fun scan() {
        click(R.id.FloatingActionButton_spreadSave)
        val scan = host.childFragmentManager.primaryNavigationFragment as ScanFragment
        val single = scan.childFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as ScanSingleFragment
        val camera = single.cameraView
        shadowOf(camera.camera).invokePreviewCallback(TestBarcodes.nv21(camera.frameWidth, camera.frameHeight, Triple(TestBarcodes.gs1128(), 20, 100)))
        idle()
    }

    /**
     * The lookup dialog is a framework AlertDialog, not the AppCompat one. Confirming the typed
     * data must open a New Item form, where the quantity is then saved.
     */
    private fun addByHand(data: String, quantity: String) {
        click(R.id.FloatingActionButton_spreadEdit)
        val lookup = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        lookup.findViewById<TextInputLayout>(R.id.addTextField).editText!!.setText(data)
        lookup.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("New Item", activity.supportActionBar!!.title)
        save(quantity)
    }

    /**
     * Reads the file from disk and returns each item's Quantity in file order. It throws if an
     * item lacks that field.
     */
    private fun quantities(file: File) = SpreadsheetReader.read(file).items.map { it.getField("Quantity")!!.value }
    /**
     * Returns the content view of the row at adapter position i after a fresh layout; it throws if
     * that position has no view holder.
     */
    private fun row(i: Int) = list(R.id.RecyclerView_spreadSpots).findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.content)
    /**
     * Reads the adapter's current items, so after a filter or sort it gives only the shown rows,
     * in their shown order.
     */
    private fun shown(field: String) = spread.adapter!!.items.map { it.getField(field)!!.value }

    /** Opens the filter, sets each (row, condition, value) and applies it. */
    private fun filter(vararg rows: Triple<Int, Condition, String>) {
        menu(R.id.action_filter)
        val sheet = host.childFragmentManager.findFragmentByTag("FilterFragment") as FilterSheetFragment
        // Sets a condition and value on the sheet's i-th field row; rows left untouched keep what
        // they already hold.
        for ((i, condition, value) in rows) (sheet.binding.itemsLayout.getChildAt(i) as FieldRowView).setFilter(condition, value)
        sheet.binding.filterButton.performClick(); idle()
    }

    /** Sorts by the picker's [field] (0 = ID). */
    private fun sort(field: Int, descending: Boolean) {
        // The sort picker is reached through the menu item with id file_export.
        menu(R.id.file_export)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Picker position 0 is ID, which puts every field one place later than in the form:
        // Quantity is 6 in the form but 7 here.
        picker.findViewById<Spinner>(R.id.fieldSpinner)!!.setSelection(field)
        picker.findViewById<CheckBox>(R.id.descendingCheckBox)!!.isChecked = descending
        okLatest()
    }

    /** Taps the spreadsheet's icon in the list and then [option] of its dialog. */
    private fun fileOption(option: Int) {
        val list = list(R.id.RecyclerView_list)
        // Taps the action icon on the Count.xlsx row; option is the id of a view in the dialog
        // that opens.
        list.getChildAt(texts(list).indexOf("Count.xlsx")).findViewById<View>(R.id.actionIcon).performClick(); idle()
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick(); idle()
    }

    @Test fun spreadsheetFromTheSampleTemplate() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()
        // Robolectric keeps public Documents outside its external storage directory; a device does not.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).parentFile!!.toPath())
        // FileProvider keeps the roots it read in a static map: drop those of an earlier test's folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Gives the scan screen a back camera to open.
        TestBarcodes.addBackCamera()
        // Gives every media source a 150 ms length, so a sound played after a scan can be
        // prepared.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(150, 0) }
        handUnlockedParser()
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Saves a one-year Business purchase dated now, before Home is used, so the Business
        // screens below are reachable.
        getKoin().get<MonetizationModule>().savePurchasedSubscription(System.currentTimeMillis(), "one_year_business")
        click(R.id.field_screen)
        click(R.id.card_spreadsheets)

        click(R.id.FloatingActionButton_addSpread)
        val create = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Sample Template.xlsx", create.findViewById<Spinner>(R.id.templateSpinner)!!.selectedItem)
        create.findViewById<TextInputLayout>(R.id.addTextField)!!.editText!!.setText("Count")
        okLatest()
        // The title counts items: 0 for the new file, and 1 after the first save below.
        assertEquals("Count.xlsx (0 items)", activity.supportActionBar!!.title)
        val file = File(CommonUtils.getSpreadsheetsDir(app), "Count.xlsx")

        // A camera frame adds a row; the same barcode again edits it.
        scan()
        assertEquals("New Item", activity.supportActionBar!!.title)
        val scanned = form().map { it.text.toString() }
        assertEquals(listOf(TestBarcodes.GS1_128, "GS1-128"), scanned.take(2))
        // Field 2 must contain the GTIN and field 5 must not be empty; both are filled from the
        // scanned GS1-128 data.
        assertTrue(scanned[2].contains("09501101530003") && scanned[5].isNotEmpty())
        save("5")
        assertEquals("Count.xlsx (1 items)", activity.supportActionBar!!.title)
        scan()
        assertEquals("Edit Item", activity.supportActionBar!!.title)
        assertEquals("5", form()[6].text.toString())
        save("7")
        // The second scan edited the same row instead of adding one, so the file holds a single
        // quantity, 7.
        assertEquals(listOf("7"), quantities(file))

        addByHand("0401", "12")
        addByHand("0402", "2")
        assertEquals(listOf("7", "12", "2"), quantities(file))

        // Contains "040" matches both hand-entered items, and Quantity greater than 5 keeps 12 but
        // drops 2, so only 0401 is shown.
        filter(Triple(0, ContainsCondition(), "040"), Triple(6, GreaterThanCondition(), "5"))
        assertEquals(listOf("0401"), shown("Data"))
        // Opened again, the filter keeps its conditions; a lower bound lets 0402 through.
        filter(Triple(6, GreaterThanCondition(), "1"))

        // The sort keeps the filter: Quantity descending compares the values as text; ID keeps the stored order.
        sort(7, true)
        // As text, "2" sorts after "12", so descending gives 2 then 12. The title counts the two
        // rows that pass the filter.
        assertEquals(listOf("2", "12"), shown("Quantity"))
        assertEquals("Count.xlsx (2 items)", activity.supportActionBar!!.title)
        sort(0, false)
        // Ascending ID restores insertion order: 0401 (12) before 0402 (2).
        assertEquals(listOf("12", "2"), shown("Quantity"))

        // Each long press adds a row; the selection menu stays until the selection ends.
        row(0).performLongClick(); row(1).performLongClick(); idle()
        // The title counts the selected rows.
        assertEquals("2 items selected", activity.supportActionBar!!.title)
        menu(R.id.selection_delete)
        okLatest()
        // Both selected rows are removed from the file; only the scanned item, quantity 7,
        // remains.
        assertEquals(listOf("7"), quantities(file))
        // The filter item is back in the options menu once the selection ends.
        assertNotNull(shadowOf(activity).optionsMenu.findItem(R.id.action_filter))
        // A tapped row opens for editing.
        row(0).performClick(); idle()
        assertEquals("Edit Item", activity.supportActionBar!!.title)
        // The only row left is the scanned item, so saving 9 replaces its 7 in the file.
        save("9")
        assertEquals(listOf("9"), quantities(file))

        activity.onBackPressed(); idle()
        assertTrue(texts(list(R.id.RecyclerView_list)).contains("Count.xlsx"))
        // The started activity carries the real intent in EXTRA_INTENT. Its file must be a content
        // URI: in data for ACTION_VIEW and in EXTRA_STREAM for ACTION_SEND.
        for ((option, action) in listOf(R.id.openFileLayout to Intent.ACTION_VIEW, R.id.sendFileLayout to Intent.ACTION_SEND)) {
            fileOption(option)
            val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(action, sent.action)
            assertEquals("content", (sent.data ?: sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))!!.scheme)
        }
        fileOption(R.id.deleteFileLayout)
        okLatest()
        // The delete goes through a confirmation; afterwards neither the file nor its list row
        // remains.
        assertFalse(file.exists())
        assertFalse(texts(list(R.id.RecyclerView_list)).contains("Count.xlsx"))
    }
}
