/*
 * getField returns the first field whose column key matches, skipping null fields, and gives null
 * when none does.
 */
package com.raldevex.gs1barcodescanner.utils.inventory.common

/** One row: a field per column, in column order. */
data class Item(@JvmField val fields: List<Field?>) {
    fun getField(name: String): Field? = fields.firstOrNull { it?.type?.key == name }
}
