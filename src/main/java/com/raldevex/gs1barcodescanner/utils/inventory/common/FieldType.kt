/*
 * The private constructor limits kinds to the three shared instances, and without an equals
 * override FieldType compares by identity. values() lists them in the order Text, Number, Date.
 */
package com.raldevex.gs1barcodescanner.utils.inventory.common

/** The kind of a column, shown by its name (e.g. "Lot (Text)"); a template keeps it in the workbook. */
class FieldType private constructor(@JvmField val name: String) {

    override fun toString() = name

    companion object {
        @JvmField val TEXT = FieldType("Text")
        @JvmField val NUMBER = FieldType("Number")
        @JvmField val DATE = FieldType("Date")

        @JvmStatic
        fun values(): List<FieldType> = listOf(TEXT, NUMBER, DATE)
    }
}
