/*
 * Writes one row into the named sheet and saves the file back to the same path. inputData[0] is
 * the row key, and a row that already has that key is removed first, so saving an item again
 * replaces it rather than adding a duplicate. On success savedState becomes true. A failure is
 * published to itemsState as an ErrorMessage.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.util.Log
import app.inventory.model.CommonUtils
import app.inventory.model.ErrorMessage
import app.spreadsheet.SpreadsheetReader
import java.io.File

fun AddItemViewModel.saveItems(
    sheetName: String,
    inputData: ArrayList<String>
) {
    try {
        val spreadsheetFile = File(CommonUtils.getSpreadsheetsDir(context), sheetName)
        val spreadsheet = SpreadsheetReader.read(spreadsheetFile)

        // An empty inputData throws here and ends in the catch, so nothing is written.
        spreadsheet.findItem(inputData[0])?.let { spreadsheet.items.remove(it) }
        Log.i("AddItemViewModel", "save: input $inputData")
        spreadsheet.add(inputData)
        spreadsheet.save(spreadsheetFile)
        savedState.value  = true
    } catch (e: Exception) {
        Log.i("AddItemViewModel", "error:${e.message} ")
        val message = e.message ?: "Error"
        itemsState.value = ErrorMessage(message)
    }
}
