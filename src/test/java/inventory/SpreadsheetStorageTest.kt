package inventory

import app.spreadsheet.SpreadsheetReader
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class SpreadsheetStorageTest {
    @get:Rule val folder = TemporaryFolder()

    @Test fun fieldTypesAndItemsSurviveXls() {
        val header = SpreadsheetHeader()
        header.addFieldName("Qty"); header.addHeader(FieldHeader(FieldType.NUMBER, "Qty"))
        val sheet = Spreadsheet(header)
        sheet.add(listOf("0401", "EAN_13", "", "", "", "1 Jan. 2024", "9"))
        sheet.write(folder.root.resolve("stock.xls"))
        val back = SpreadsheetReader.read(folder.root.resolve("stock.xls"))
        assertEquals(sheet.header.types(), back.header.types())
        assertEquals(sheet.header.names(), back.header.names())
        assertEquals(sheet.items, back.items)
    }
}
