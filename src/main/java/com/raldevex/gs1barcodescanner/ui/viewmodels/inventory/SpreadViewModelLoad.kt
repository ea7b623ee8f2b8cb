package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.util.Log
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import app.spreadsheet.SpreadsheetReader

fun InventorySyncViewModel.loadSpreadsheet() {
    try {
        val spreadsheet = SpreadsheetReader.read(file)
        // These are kept for later use, and itemCount always matches the rows published.
        this.spreadsheet = spreadsheet
        val rows = spreadsheet.rows()
        itemCount = rows.size
        state.value = DataValue(rows)
    } catch (e:Exception) {
        Log.e("SpreadViewModel",e.message.toString())
        state.value = ErrorMessage(e.message ?: "Error")
    }
}
