/*
 * Builds a Spreadsheet from a workbook file with Apache POI. WorkbookFactory opens either format,
 * and one DataFormatter turns every cell into the text it displays. The header row fixes the
 * column count that every data row is cut or padded to. Both the input stream and the workbook are
 * closed by use, even if reading throws.
 */
package app.spreadsheet

import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.WorkbookFactory
import java.io.File

/**
 * Reads an .xls or .xlsx workbook: the first row of the first sheet names the columns, each later
 * non-blank row is an item. Column types come from the hidden types sheet; without it, TEXT.
 */
object SpreadsheetReader {

    @JvmStatic
    fun read(file: File): Spreadsheet = file.inputStream().use { input ->
        WorkbookFactory.create(input).use { book ->
            val formatter = DataFormatter()
            val sheet = book.getSheetAt(0)
            val names = sheet.getRow(0)
            val types = book.getSheet(Spreadsheet.TYPES_SHEET)?.getRow(0)
            // lastCellNum is one past the last cell index and -1 for a row without cells. A
            // missing header row gives 0, and -1 is floored at 0. For example, cells A to C give
            // 3.
            val count = maxOf(names?.lastCellNum?.toInt() ?: 0, 0)
            val headers = ArrayList<FieldHeader>()
            for (i in 0 until count) {
                // A type cell that is missing, or whose text matches no FieldType name exactly,
                // falls back to TEXT.
                val type = types?.getCell(i)?.let { cell ->
                    FieldType.values().firstOrNull { it.name == formatter.formatCellValue(cell) }
                } ?: FieldType.TEXT
                headers.add(FieldHeader(type, formatter.formatCellValue(names.getCell(i))))
            }
            val spreadsheet = Spreadsheet(SpreadsheetHeader(headers, ArrayList(headers.map { it.name })))
            // A sheet holding only the header has lastRowNum 0, so this range is empty and no
            // items are added.
            for (r in 1..sheet.lastRowNum) {
                val row = sheet.getRow(r) ?: continue
                // Cells beyond the header's width are never read.
                val values = (0 until count).map { formatter.formatCellValue(row.getCell(it)) }
                if (values.any { it.isNotBlank() }) spreadsheet.add(values)
            }
            spreadsheet
        }
    }
}
