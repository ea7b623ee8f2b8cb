/*
 * Fills templateState with the editable field list of a template. For a new template the list is
 * built from a default SpreadsheetHeader; otherwise it is read from a file in the templates
 * directory. In both cases spreadsheetHeader is stored on the view model, and each header index
 * becomes one FieldItem from the matching field type and name.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import app.spreadsheet.SpreadsheetReader
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import inventory.FieldItem
import java.io.File

fun InventoryViewModel.loadTemplate() {
    // Requires the "isNew" entry; a missing value throws.
    val isNew: Boolean = savedStateHandle["isNew"]!!
    val uiState = templateState
    when (isNew) {
        true -> {
            spreadsheetHeader = SpreadsheetHeader()

            val fieldsList = ArrayList<FieldItem>()
            for (index in 0 until spreadsheetHeader!!.headers.size) {
                val fieldItem = FieldItem(
                    spreadsheetHeader!!.fieldTypes()[index],
                    spreadsheetHeader!!.fieldNames()[index],
                    // fields past the default headers were added by the user
                    index >= SpreadsheetHeader.defaultHeaders.size,
                )
                fieldsList.add(fieldItem)
            }

            uiState.value = DataValue(fieldsList)
        }

        false -> {
            val file = savedStateHandle.get<String>("file")
            // With no "file" entry the state is left as it was.
            if (file != null) {
                try {
                    val spreadSheet = SpreadsheetReader.read(
                        File(
                            CommonUtils.getTemplatesDir(context),
                            file
                        )
                    )

                    spreadsheetHeader = spreadSheet.header

                    val fieldsList = ArrayList<FieldItem>()
                    for (index in 0 until spreadsheetHeader!!.headers.size) {
                        val fieldItem = FieldItem(
                            spreadsheetHeader!!.fieldTypes()[index],
                            spreadsheetHeader!!.fieldNames()[index],
                            index >= SpreadsheetHeader.defaultHeaders.size
                        )
                        fieldsList.add(fieldItem)
                    }

                    uiState.value = DataValue(fieldsList)
                } catch (e: Exception) {
                    // A read failure shows its message, or "Error" when it has none.
                    uiState.value = ErrorMessage(e.message ?: "Error")
                }
            }
        }
    }
}
