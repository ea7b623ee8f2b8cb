package inventory

import androidx.lifecycle.SavedStateHandle
import app.format.BarcodeDataFormatter
import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.spreadsheet.SpreadsheetReader
import app.startup.LicenseValidator
import app.startup.PreferencesHolder
import app.views.FieldRowView
import barcode.parser.BarcodeParser
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadsheetStateData
import com.raldevex.gs1barcodescanner.ui.uistates.InventoryBarcodeUiState
import com.raldevex.gs1barcodescanner.ui.uistates.SymbolUiState
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.AddItemViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventorySyncViewModel
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.ContainsCondition
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.GreaterThanCondition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Jobs 21 and 22 through the spreadsheet screen's and the add-item screen's view models. */
@RunWith(RobolectricTestRunner::class)
class SpreadsheetItemsTest {
    @After fun tearDown() { stopKoin() }

    private val app get() = RuntimeEnvironment.getApplication()
    private val file get() = File(CommonUtils.getSpreadsheetsDir(app), "Stock.xlsx")

    /** Made by the test's own call: the licence check is not run; the parser is unlocked only if asked. */
    private fun validator(licensed: Boolean = false): LicenseValidator {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val validator = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, LicenseValidator::class.java) as LicenseValidator
        LicenseValidator::class.java.getField("result").apply { isAccessible = true }.set(validator, BarcodeParser().apply { licenseValid = licensed })
        return validator
    }

    private fun screen(): InventorySyncViewModel {
        if (!file.exists()) {
            val header = SpreadsheetHeader()
            header.addFieldName("Qty"); header.addHeader(FieldHeader(FieldType.NUMBER, "Qty"))
            val sheet = Spreadsheet(header)
            for ((data, qty) in listOf("apple" to "9", "pear" to "10", "grape" to "2")) sheet.add(listOf(data, "", "", "", "", "", qty))
            sheet.write(file)
        }
        return InventorySyncViewModel(validator(), SavedStateHandle(mapOf("fileName" to "Stock.xlsx")), app)
    }

    private fun addItem(keys: List<String>, raw: String, symbol: SymbolUiState = SymbolUiState.None.INSTANCE) = AddItemViewModel(
        SavedStateHandle(mapOf("spreadsheetData" to SpreadsheetStateData.SpreadsheetData("Stock.xlsx", keys,
            listOf(InventoryBarcodeUiState(symbol, raw, raw, "1 Jan. 2024 10:00"))))),
        app, BarcodeDataFormatter(PreferencesHolder(app), validator(symbol is SymbolUiState.Exists)))

    @Suppress("UNCHECKED_CAST")
    private fun AddItemViewModel.values() = ((itemsState.value as DataValue).data as List<FieldItem>).map { it.value }

    @Test fun filterRowsAndSortByAField() {
        val sheet = screen().spreadsheet!!
        // The filter sheet's rows: "contains" on the text column, "greater than" on the number column.
        val rows = sheet.header.headers.map { FieldRowView(app, it) }
        rows[0].setFilter(ContainsCondition(), "p")
        rows[6].setFilter(GreaterThanCondition(), "3")
        sheet.filterConditions = ArrayList(rows.map { it.getFilterCondition()!! })
        sheet.dataStrings = ArrayList(rows.map { it.getDataString() })
        assertEquals(listOf("apple", "pear"), sheet.filterItems().map { it.getField("Data")!!.value })
        sheet.sortHeader = sheet.header.headers[6]
        sheet.sortAscending = false
        assertEquals(listOf("10", "9", "2"), sheet.sortedRows().map { it.getField("Qty")!!.value })
    }

    @Test fun addByHandThenEditTheSameRow() {
        val added = addItem(screen().spreadsheetItemValues, "0401")
        assertTrue(added.hasChanges)
        assertEquals(listOf("0401", "-", "0401", "", "", "1 Jan. 2024 10:00", "0"), added.values())
        added.saveItems(ArrayList(added.values().dropLast(1) + "5"))
        assertTrue(added.savedState.value)

        val edited = addItem(screen().spreadsheetItemValues, "0401")
        assertFalse(edited.hasChanges)
        assertEquals("5", edited.values()[6])
        edited.saveItems(ArrayList(edited.values().dropLast(1) + "7"))
        val items = SpreadsheetReader.read(file).items
        assertEquals(listOf("apple", "pear", "grape", "0401"), items.map { it.getField("Data")!!.value })
        assertEquals("7", items[3].getField("Qty")!!.value)
    }

    @Test fun aScannedCodeFillsFormatAndParsedData() {
        val scanned = addItem(screen().spreadsheetItemValues, "0104006381333931",
            SymbolUiState.Exists(SymbologyIdentifier.C1, BarcodeFormat.GS1_128))
        val values = scanned.values()
        assertEquals(listOf("0104006381333931", "GS1-128"), values.take(2))
        assertTrue(values[2], values[2].contains("04006381333931"))
    }
}
