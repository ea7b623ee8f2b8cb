/*
 * Keeps typed column headers and a separate list of column names, and a new header gets the six
 * default columns in both. addHeader and addFieldName each change only one list, so a caller
 * adding a column calls both to keep them aligned. Each instance starts from its own copies of the
 * defaults, so adding to it leaves the shared lists as they are.
 */
package com.raldevex.gs1barcodescanner.utils.inventory.common

/** The columns of a spreadsheet; a new header holds the default columns. */
class SpreadsheetHeader(
    private val fieldHeaders: ArrayList<FieldHeader> = ArrayList(defaultHeaders),
    val columns: ArrayList<String> = ArrayList(defaultColumns)
) {
    val headers: List<FieldHeader> get() = fieldHeaders
    val fields: List<FieldHeader> get() = fieldHeaders

    fun fieldTypes(): List<FieldType> = headers.map { it.type }
    fun types(): List<FieldType> = fieldTypes()
    fun fieldNames(): List<String> = columns
    fun names(): List<String> = columns

    fun addFieldName(name: String) {
        columns.add(name)
    }

    fun addHeader(header: FieldHeader) {
        fieldHeaders.add(header)
    }

    companion object {
        @JvmField
        val defaultHeaders: List<FieldHeader> = listOf(
            FieldHeader(FieldType.TEXT, "Data"),
            FieldHeader(FieldType.TEXT, "Barcode Format"),
            FieldHeader(FieldType.TEXT, "Parsed Data"),
            FieldHeader(FieldType.TEXT, ""),
            FieldHeader(FieldType.TEXT, ""),
            FieldHeader(FieldType.DATE, "Date and Time of entry")
        )

        @JvmField
        val defaultColumns: List<String> = defaultHeaders.map { it.name }
    }
}
