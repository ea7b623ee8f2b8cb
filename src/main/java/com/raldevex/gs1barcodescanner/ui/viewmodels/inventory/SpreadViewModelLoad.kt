package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.util.Log
import app.inventory.model.DataValue
import app.inventory.model.NamedValue
import reader.SpreadsheetReader

fun SpreadViewModel.loadSpreadsheet() {
    try {
        val spreadsheet = SpreadsheetReader.read(file)
        // These are kept for later use, and rowCount always matches the rows published.
        this.spreadsheet = spreadsheet
        val rows = spreadsheet.rows()
        rowCount = rows.size
        state.value = DataValue(rows)
    } catch (e:Exception) {
        Log.e("SpreadViewModel",e.message.toString())
        state.value = NamedValue(e.message!!)
    }
}
