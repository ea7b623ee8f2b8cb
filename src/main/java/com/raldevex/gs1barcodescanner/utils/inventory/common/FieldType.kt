package com.raldevex.gs1barcodescanner.utils.inventory.common

/** The kind of a column; a template keeps it in the workbook. */
enum class FieldType {
    TEXT, NUMBER, DATE
}
