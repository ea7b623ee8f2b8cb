package app.format

import app.startup.LicenseValidator
import app.startup.PreferencesHolder
import parsing.DataItem
import parsing.ExistingIdentifier
import parsing.MissingIdentifier

class BarcodeDataFormatter(private val preferences: PreferencesHolder, private val parser: LicenseValidator) {

    fun formatDataList(dataList: List<DataItem>): String {
        // One line per item, newline-joined; an empty list gives an empty string. Identified items
        // show their title in parentheses.
        return dataList.map { item ->
            when (val AI = item.state) {
                is ExistingIdentifier -> "${item.label} (${AI.identifier.title.toString()}): ${item.value}"
                MissingIdentifier -> "${item.label}: ${item.value}"
            }
        }.joinToString("\n")
    }
}
