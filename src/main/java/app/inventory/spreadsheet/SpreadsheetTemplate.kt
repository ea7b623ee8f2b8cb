/*
 * Reads a spreadsheet file into a template; saving writes a new Spreadsheet made from only its
 * header.
 */
package app.inventory.spreadsheet

import app.spreadsheet.SpreadsheetReader
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import java.io.File

/** A template's columns, from which a new, empty spreadsheet is made. */
class SpreadsheetTemplate(val template: Spreadsheet) {

    fun saveAs(file: File) = Spreadsheet(template.header).write(file)

    companion object {
        // Lets Java code call SpreadsheetTemplate.load directly instead of through Companion.
        @JvmStatic
        fun load(file: File) = SpreadsheetTemplate(SpreadsheetReader.read(file))
    }
}
