/*
 * Writes the current template fields to a file in the templates directory as a new Spreadsheet
 * built from a fresh SpreadsheetHeader, and sets saveState to true once the write succeeds.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import inventory.FieldItem
import java.io.File

fun InventoryViewModel.saveTemplate(fileName: String) {
    val spreadsheetHeader = SpreadsheetHeader()

    val uiState = templateState
    val currentState = uiState.value

    if (currentState is DataValue) {
        try {
            val data = currentState.data as List<FieldItem>

            // Fields are chosen by their position, not by their flag, so with three default
            // headers the fields at index 3 onward are written in list order.
            data.withIndex().forEach { (index, value) ->
                // only user-added fields are written; the default headers come with SpreadsheetHeader
                if (index > SpreadsheetHeader.defaultHeaders.size - 1) {
                    spreadsheetHeader.addFieldName(value.name)
                    spreadsheetHeader.addHeader(
                        FieldHeader(
                            value.type,
                            value.name
                        )
                    )
                }
            }
            val spreadsheet = Spreadsheet(spreadsheetHeader)

            spreadsheet.write(
                File(
                    CommonUtils.getTemplatesDir(context).toString()
                        + File.separator
                        + fileName
                )
            )

            saveState.value = true
        } catch (e: Exception) {
            // A failure replaces the field list with an error message and leaves saveState
            // unchanged.
            uiState.value = ErrorMessage(e.message ?: "Error")
        }
    }
}
