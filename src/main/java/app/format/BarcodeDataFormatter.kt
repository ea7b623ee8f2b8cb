/*
 * Turns a list of parsed data items into multi-line text with one "label: value" line per item,
 * adding the identifier title when the item's source carries one.
 */
package app.format

import app.startup.LicenseValidator
import app.startup.PreferencesHolder
import barcode.result.DataItem
import barcode.result.DataSource
import barcode.result.IdentifierSource

class BarcodeDataFormatter(val preferences: PreferencesHolder, val parser: LicenseValidator) {

    /**
     * An empty list yields an empty string, and lines are joined by newlines with none trailing.
     */
    fun formatDataList(dataList: List<DataItem>): String {
        return dataList.map { item ->
            when (val source = item.source) {
                is IdentifierSource -> "${item.label} (${source.identifier.title.toString()}): ${item.value}"
                DataSource.BARCODE -> "${item.label}: ${item.value}"
            }
        }.joinToString("\n")
    }
}
