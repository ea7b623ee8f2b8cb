/*
 * Exposes the field type list and the starting value to Java as static members of FieldRowFactory.
 */
package app.inventory.fields

import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType

/** The field types a template offers, and the value a new item's field of each type starts with. */
object FieldRowFactory {
    @JvmField
    val fieldTypes: List<FieldType> = FieldType.values()

    @JvmStatic
    fun defaultValue(type: FieldType): String = if (type == FieldType.NUMBER) "0" else ""
}
