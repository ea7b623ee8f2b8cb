package inventory

// PENDING: compiles once ClickDispatcher, DialogClickListener, BindingFactory and FragmentCallback are in
// and the nav graph has spreadListFragment, spreadFragment and inventoryViewFragment (AddItemFragment);
// then move it to src/test/java/inventory. It ran green against local stand-ins of those kinds.

import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.activity.HostActivity
import app.inventory.model.CommonUtils
import app.inventory.ui.FilterSheetFragment
import app.inventory.ui.SpreadListObserver
import app.spreadsheet.SpreadsheetReader
import app.views.FieldRowView
import com.google.android.material.textfield.TextInputLayout
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.AddItemFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.ContainsCondition
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.GreaterThanCondition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import testing.handUnlockedParser
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Jobs 20 to 22 on the running app: the spreadsheet screen, its filter, sort, selection, add/edit and the file actions. */
@RunWith(RobolectricTestRunner::class)
class SpreadScreenTest {
    @After fun tearDown() { stopKoin() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private val fm get() = host.childFragmentManager
    private lateinit var host: NavHostFragment

    /** Made by the test's own call: the licence check is not run and the parser stays locked. */
    private fun SpreadFragment.row(i: Int): View {
        binding.recyclerView.measure(0, 0); binding.recyclerView.layout(0, 0, 1000, 2000)
        return binding.recyclerView.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<LinearLayout>(R.id.content)
    }

    @Test fun spreadsheetScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric keeps public Documents outside its external storage directory; a device does not.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).parentFile!!.toPath())
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()
        val header = SpreadsheetHeader(); header.addFieldName("Qty"); header.addHeader(FieldHeader(FieldType.NUMBER, "Qty"))
        val sheet = Spreadsheet(header)
        for ((d, q) in listOf("apple" to "9", "pear" to "10", "grape" to "2")) sheet.add(listOf(d, "", "", "", "", "", q))
        val file = File(CommonUtils.getSpreadsheetsDir(app), "Stock.xlsx"); sheet.write(file)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        handUnlockedParser()
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        host.navController.navigate(R.id.spreadListFragment); idle()
        host.navController.navigate(R.id.actionSpreadListFragmentToSpreadFragment, Bundle().apply { putString("fileName", "Stock.xlsx") }); idle()
        val spread = fm.primaryNavigationFragment as SpreadFragment
        assertEquals("Stock.xlsx (3 items)", activity.supportActionBar?.title)

        spread.onOptionsItemSelected(RoboMenuItem(R.id.action_filter)); idle()
        val filter = fm.findFragmentByTag("FilterFragment") as FilterSheetFragment
        (filter.binding.itemsLayout.getChildAt(0) as FieldRowView).setFilter(ContainsCondition(), "p")
        (filter.binding.itemsLayout.getChildAt(6) as FieldRowView).setFilter(GreaterThanCondition(), "3")
        filter.binding.filterButton.performClick(); idle()
        assertEquals(listOf("apple", "pear"), spread.adapter!!.items.map { it.getField("Data")!!.value })

        spread.onOptionsItemSelected(RoboMenuItem(R.id.file_export)); idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.findViewById<Spinner>(R.id.fieldSpinner)!!.setSelection(7)
        picker.findViewById<CheckBox>(R.id.descendingCheckBox)!!.isChecked = true
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(listOf("10", "9", "2"), spread.adapter!!.items.map { it.getField("Qty")!!.value })

        spread.row(0).performLongClick(); spread.row(2).performClick()
        assertEquals("2 items selected", activity.supportActionBar?.title)
        spread.onOptionsItemSelected(RoboMenuItem(R.id.selection_delete)); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(listOf("apple"), SpreadsheetReader.read(file).items.map { it.getField("Data")!!.value })

        spread.binding.actionButton.performClick(); idle()
        val lookup = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        lookup.findViewById<TextInputLayout>(R.id.addTextField).editText!!.setText("0401")
        lookup.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        val add = fm.primaryNavigationFragment as AddItemFragment
        assertEquals("New Item", activity.supportActionBar?.title)
        add.itemsEditText[6].setText("5")
        add.requireView().findViewById<View>(R.id.Button_addCandidate).performClick(); idle()
        (fm.primaryNavigationFragment as SpreadFragment).row(1).performClick(); idle()
        val edit = fm.primaryNavigationFragment as AddItemFragment
        assertEquals("Edit Item", activity.supportActionBar?.title)
        assertEquals("5", edit.itemsEditText[6].text.toString())
        edit.itemsEditText[6].setText("7")
        edit.requireView().findViewById<View>(R.id.Button_addCandidate).performClick(); idle()
        assertEquals(listOf("9", "7"), SpreadsheetReader.read(file).items.map { it.getField("Qty")!!.value })

        activity.onBackPressed(); idle()
        val list = fm.primaryNavigationFragment as SpreadListFragment
        for ((row, action) in listOf(R.id.openFileLayout to "android.intent.action.VIEW", R.id.sendFileLayout to "android.intent.action.SEND")) {
            SpreadListObserver(list, 1).onItemClick(TemplateItem("Stock.xlsx")); idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(row)!!.performClick(); idle()
            val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
            assertEquals(action, sent.action)
            assertEquals("content", (sent.data ?: sent.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM))!!.scheme)
        }
        SpreadListObserver(list, 1).onItemClick(TemplateItem("Stock.xlsx")); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.deleteFileLayout)!!.performClick(); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertFalse(file.exists())
    }
}
