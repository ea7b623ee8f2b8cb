package inventory

import app.inventory.model.CommonUtils
import app.spreadsheet.SpreadsheetReader
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

    /** A failed first-start copy empties its folder this way: the folder goes too, and a delete that fails says so. */
    @Test fun deleteRecursivelyDeletesTheFolder() {
        val dir = folder.newFolder("spreadsheets")
        dir.resolve("Sample.xlsx").writeText("x")
        assertTrue(CommonUtils.deleteRecursively(dir))
        assertFalse(dir.exists())
        assertFalse(CommonUtils.deleteRecursively(dir))
    }
}
