/*
 * Since key is just name, lookups by key treat two headers with the same name as the same column,
 * whatever their types.
 */
package com.raldevex.gs1barcodescanner.utils.inventory.common

/** A column: its type and its name, which is also the key its fields are found by. */
data class FieldHeader(@JvmField val type: FieldType, @JvmField val name: String) {
    @JvmField
    val key: String = name

    override fun toString() = name

    companion object {
        /** The row number, offered first for sorting. */
        @JvmField
        val ID = FieldHeader(FieldType.NUMBER, "ID")
    }
}
