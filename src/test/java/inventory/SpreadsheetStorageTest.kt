package inventory

import app.spreadsheet.SpreadsheetReader
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.ContainsCondition
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.Condition
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.GreaterThanCondition
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class SpreadsheetStorageTest {
    @get:Rule val folder = TemporaryFolder()

    private fun stock(): Spreadsheet {
        val header = SpreadsheetHeader()
        header.addFieldName("Qty"); header.addHeader(FieldHeader(FieldType.NUMBER, "Qty"))
        return Spreadsheet(header)
    }

    @Test fun fieldTypesAndItemsSurviveXlsxAndXls() {
        for (name in listOf("stock.xlsx", "stock.xls")) {
            val sheet = stock()
            sheet.add(listOf("0401", "EAN_13", "", "", "", "1 Jan. 2024", "9"))
            sheet.write(folder.root.resolve(name))
            val back = SpreadsheetReader.read(folder.root.resolve(name))
            assertEquals(sheet.header.types(), back.header.types())
            assertEquals(sheet.header.names(), back.header.names())
            assertEquals(sheet.items, back.items)
        }
    }

    @Test fun filterAndSortByNumberField() {
        val sheet = stock()
        for ((data, qty) in listOf("apple" to "9", "pear" to "10", "grape" to "2")) sheet.add(listOf(data, "", "", "", "", "", qty))
        val none = Condition.DEFAULT
        sheet.filterConditions = arrayListOf(ContainsCondition(), none, none, none, none, none, GreaterThanCondition())
        sheet.dataStrings = arrayListOf("p", "", "", "", "", "", "3")
        assertEquals(listOf("apple", "pear"), sheet.filterItems().map { it.getField("Data")!!.value })
        sheet.sortHeader = sheet.header.headers.last(); sheet.sortAscending = false
        assertEquals(listOf("10", "9", "2"), sheet.sortedRows().map { it.getField("Qty")!!.value })
    }
}
