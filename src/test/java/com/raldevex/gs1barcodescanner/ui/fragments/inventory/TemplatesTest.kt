/*
 * Covers template management in one Robolectric test. After a Business purchase is saved and the
 * Spreadsheets screen is visited once, a Stock template is created and given fields. The fields
 * are then reordered by drag, one is removed, and the template is saved and reopened. Finally it
 * is deleted. newTemplate and addField fill dialogs, fields() reads the field labels as text, and
 * drag() replays raw touch events on the field list. Each result is checked on screen and, where
 * it matters, in Stock.xlsx read back from the templates folder.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.activity.HostActivity
import app.inventory.model.CommonUtils
import app.spreadsheet.SpreadsheetReader
import com.google.android.material.textfield.TextInputLayout
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Job 19 from Home in Business mode: the template list, a new template, its fields, reorder, remove, delete. */
@RunWith(RobolectricTestRunner::class)
class TemplatesTest {
    @After fun tearDown() { stopKoin() }

    private lateinit var activity: HostActivity
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Clicks a view by id and drains the main looper so its effect is visible.
     */
    private fun click(id: Int) { activity.findViewById<View>(id).performClick(); idle() }
    private fun destination() = (activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
        .navController.currentDestination!!.id

    /**
     * Forces a 1000×4000 layout so the list's row views exist before they are read, touched or
     * clicked.
     */
    private fun list(id: Int) = activity.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The New Template dialog with [name] typed. */
    private fun newTemplate(name: String) = run {
        // Only types the name and never confirms; returning the dialog lets the caller press OK or
        // read the name error.
        click(R.id.FloatingActionButton_addTemplate)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).also {
            it.findViewById<TextInputLayout>(R.id.addTextField)!!.editText!!.setText(name)
        }
    }

    /**
     * The field dialog is a framework AlertDialog. Spinner positions 0 and 1 give the Text and
     * Number types that fields() later shows.
     */
    private fun addField(name: String, type: Int) {
        click(R.id.Button_addCandidate)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.new_obj_name).setText(name)
        dialog.findViewById<Spinner>(R.id.type_field_spinner).setSelection(type)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
    }

    /** The user's fields as the template screen shows them (after the six default columns). */
    private fun fields() = texts(list(R.id.FlexboxLayout_validators)).filter { it.endsWith(")") }.drop(6)

    /** Long-presses field row [from] and drags it up by each of [rows] rows in turn (down if negative), then lets go. */
    private fun drag(from: Int, vararg rows: Float) {
        val shown = list(R.id.FlexboxLayout_validators)
        // The touch lands 1 px below the top of row from, so it starts inside that row.
        val y = shown.getChildAt(from).top + 1f
        // pitch, the step between rows 0 and 1, turns row counts into pixels. With a 100 px pitch,
        // up = 1.5 touches 150 px above the start, and a negative value moves below it.
        val pitch = shown.getChildAt(1).top - shown.getChildAt(0).top
        fun touch(action: Int, up: Float) = list(R.id.FlexboxLayout_validators)
            .dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, y - up * pitch, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        // Moving the clock a second past the press lets the long press begin the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Each value in rows is an offset from the start point, not a step from the last move. For
        // drag(7, 1.5f, 2.5f) the finger goes 1.5 rows up, then 2.5 rows up.
        for (up in rows) repeat(2) { touch(MotionEvent.ACTION_MOVE, up) } // the first move only hands the gesture over
        // The finger lifts at the last offset; idle then lets the list settle.
        touch(MotionEvent.ACTION_UP, rows.last()); idle()
    }

    private fun openStock() {
        click(R.id.card_templates)
        // Clicks the child whose index matches Stock.xlsx's place in the row texts.
        list(R.id.RecyclerView_list).getChildAt(texts(list(R.id.RecyclerView_list)).indexOf("Stock.xlsx")).performClick(); idle()
    }

    @Test fun createEditAndDeleteATemplate() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        getKoin().get<MonetizationModule>().savePurchasedSubscription(System.currentTimeMillis(), "one_year_business")
        click(R.id.field_screen)
        // The spreadsheet list's view model creates the installer that seeds both folders.
        click(R.id.card_spreadsheets)
        // Returns to Home so the templates card can be opened.
        activity.onBackPressed(); idle()
        click(R.id.card_templates)
        // At first only the seeded sample template is listed.
        assertEquals(listOf("Sample Template.xlsx"), texts(list(R.id.RecyclerView_list)))

        // A new name leaves OK enabled, and confirming opens the editor titled with the file name.
        newTemplate("Stock").getButton(DialogInterface.BUTTON_POSITIVE).apply { assertTrue(isEnabled) }.performClick(); idle()
        assertEquals("Template: Stock.xlsx", activity.supportActionBar!!.title)
        addField("Colour", 0)
        addField("Count", 1)
        addField("Count", 0) // the name is taken: refused
        addField("Note", 0)
        // Saves the template and leaves for the setup screen.
        click(R.id.Button_template3)
        assertEquals(R.id.setupFragment, destination())
        openStock()
        assertEquals(listOf("Colour (Text)", "Count (Number)", "Note (Text)"), fields())

        // A default row does not move; Count dragged above Colour and on above the last default row stops below it.
        drag(5, -1.5f)
        drag(7, 1.5f, 2.5f)
        assertEquals(listOf("Count (Number)", "Colour (Text)", "Note (Text)"), fields())
        // Take Note off, save, and open it again.
        list(R.id.FlexboxLayout_validators).findViewHolderForAdapterPosition(8)!!.itemView.findViewById<View>(R.id.button).performClick(); idle()
        click(R.id.Button_template3)
        openStock()
        assertEquals(listOf("Count (Number)", "Colour (Text)"), fields())
        // The saved header is the default columns followed by the user fields in their new order,
        // with Note gone.
        assertEquals(SpreadsheetHeader.defaultColumns + listOf("Count", "Colour"),
            SpreadsheetReader.read(File(CommonUtils.getTemplatesDir(app), "Stock.xlsx")).header.fieldNames())

        // A taken name is refused; deleting the template removes its file.
        activity.onBackPressed(); idle()
        click(R.id.card_templates)
        val taken = newTemplate("Stock")
        // A reused name puts the error on the name field and disables OK; dismissing then creates
        // nothing.
        assertEquals("Template already exists", taken.findViewById<TextInputLayout>(R.id.addTextField)!!.error)
        assertFalse(taken.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        taken.dismiss()
        val stock = texts(list(R.id.RecyclerView_list)).indexOf("Stock.xlsx")
        // The row's action icon opens a delete confirmation, and its OK removes the file.
        list(R.id.RecyclerView_list).getChildAt(stock).findViewById<View>(R.id.actionIcon).performClick(); idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertFalse(File(CommonUtils.getTemplatesDir(app), "Stock.xlsx").exists())
        assertEquals(listOf("Sample Template.xlsx"), texts(list(R.id.RecyclerView_list)))
    }
}
