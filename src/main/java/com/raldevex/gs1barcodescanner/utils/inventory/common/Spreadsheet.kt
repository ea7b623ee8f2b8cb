/*
 * Holds a sheet's items in memory with its key, sort and filter settings, and writes them out with
 * Apache POI. rows copies all items, filterItems applies one Condition per column, and sortedRows
 * filters first and then orders. findItem matches an item by the key column's value. write builds
 * the whole workbook in memory before opening the file.
 */
package com.raldevex.gs1barcodescanner.utils.inventory.common

import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.Condition
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import java.io.File
import java.io.FileOutputStream
import sorting.ItemFieldComparator

/**
 * A workbook of items under a header. The first sheet holds the column names and one row per
 * item; a hidden second sheet keeps the column types, so a template read back has them again.
 * Files named .xls are written as Excel 97 workbooks, all others as .xlsx.
 */
class Spreadsheet(val header: SpreadsheetHeader) {

    @JvmField
    val items = ArrayList<Item>()

    /** The column whose value identifies an item (the scanned data). */
    var keyField: FieldHeader = header.headers.first()
    var includeHeader = true

    /** The column the rows are sorted by; ItemFieldComparator reads it. */
    @JvmField
    var sortColumn: FieldHeader? = null
    var sortAscending = true

    /** One condition and one typed value per column, in column order. */
    var filterConditions = ArrayList<Condition>()
    var dataStrings = ArrayList<String>()

    val headers: SpreadsheetHeader get() = header

    fun getItems(): ArrayList<Item> = items

    /**
     * Matches on the exact key-column value, case included. An item lacking that column never
     * matches.
     */
    fun findItem(key: String): Item? = items.firstOrNull { it.getField(keyField.key)?.value == key }

    /** Adds an item from values in column order; missing values are empty. */
    fun add(values: List<String>) {
        // Values past the column count are dropped. With three columns, values ["a"] give the
        // fields "a", "" and "".
        items.add(Item(header.headers.mapIndexed { i, column -> Field(column, values.getOrElse(i) { "" }) }))
    }

    /**
     * A copy, so adding to or removing from the returned list leaves items as it was.
     */
    fun rows(): List<Item> = ArrayList(items)

    /** The rows the filter lets through, sorted by ItemFieldComparator (ID: in stored order). */
    fun sortedRows(): List<Item> {
        val rows = filterItems()
        val column = sortColumn ?: return rows
        // Sorting by ID keeps insertion order, reversed when descending, and uses no comparator.
        if (column == FieldHeader.ID) return if (sortAscending) rows else rows.reversed()
        // The comparator gets 0 for ascending and 1 for descending.
        return rows.sortedWith(ItemFieldComparator(if (sortAscending) 0 else 1, this))
    }

    fun filterItems(): List<Item> = items.filter { item ->
        header.headers.indices.all { i ->
            val condition = filterConditions.getOrNull(i) ?: Condition.DEFAULT
            val column = header.headers[i]
            // A missing condition falls back to DEFAULT, and a missing value or input to "", so
            // lists shorter than the column count still filter. For example, ">" with input "5" on
            // a Number column keeps 7 and drops 3.
            condition.matches(item.getField(column.key)?.value ?: "", dataStrings.getOrElse(i) { "" }, column.type)
        }
    }

    fun write(file: File) {
        // The extension check ignores case, so REPORT.XLS also gives an HSSF workbook.
        val workbook = if (file.name.endsWith(".xls", true)) HSSFWorkbook() else XSSFWorkbook()
        workbook.use { book ->
            val sheet = book.createSheet(ITEMS_SHEET)
            val names = sheet.createRow(0)
            // The types sheet is created second, which is why index 1 is the one hidden below.
            val types = book.createSheet(TYPES_SHEET).createRow(0)
            header.headers.forEachIndexed { i, column ->
                names.createCell(i).setCellValue(column.name)
                types.createCell(i).setCellValue(column.type.name)
            }
            book.setSheetHidden(1, true)
            items.forEachIndexed { r, item ->
                val row = sheet.createRow(r + 1)
                item.fields.forEachIndexed { i, field ->
                    val number = if (field?.type?.type == FieldType.NUMBER) field.value.trim().toDoubleOrNull() else null
                    if (number != null) row.createCell(i).setCellValue(number)
                    else row.createCell(i).setCellValue(field?.value ?: "")
                }
            }
            // The file is opened only after every row is built. use closes the stream even if
            // write throws, and the outer use closes the workbook.
            FileOutputStream(file).use { book.write(it) }
        }
    }

    fun save(file: File) = write(file)

    companion object {
        const val ITEMS_SHEET = "Items"
        const val TYPES_SHEET = "Field types"
    }
}
