/*
 * Builds the editable field list for one row of the sheet named sheetName and publishes it in
 * itemsState, or an ErrorMessage if any step throws. The sheet is read from the spreadsheets
 * directory and searched for a row keyed by the scanned raw content. If a row matches, its cells
 * become the starting values. Otherwise six starting values are assembled from the scan. Each
 * header column then becomes one FieldItem, taking the starting value at its index or a type
 * default beyond the end of that list.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.util.Log
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import app.inventory.fields.FieldRowFactory
import app.format.BarcodeDataFormatter
import inventory.FieldItem
import com.raldevex.gs1barcodescanner.ui.uistates.InventoryBarcodeUiState
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.AddItemViewModel.Companion.buildSpreadsheetItems
import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import app.spreadsheet.SpreadsheetReader
import java.io.File

fun AddItemViewModel.loadItem() {
    try {
        val spreadsheetFile = File(CommonUtils.getSpreadsheetsDir(context), sheetName)
        val spreadsheet = SpreadsheetReader.read(spreadsheetFile)
        val header = spreadsheet.header
        val fields = mutableListOf<FieldItem>()
        val barcode = barcodeState
        // existingRow is null when barcodeState is null, when its rawContent is null, or when
        // findItem finds no row with that key.
        val existingRow = barcode?.let { barcode.rawContent?.let { rawContent -> spreadsheet.findItem(rawContent) } }
        val defaultValues = mutableListOf<String?>()

        if (existingRow != null) {
            // Null cells become empty strings, so the non-null assertion further down holds for
            // every value taken from an existing row.
            existingRow.fields.forEach { field -> defaultValues.add(field?.value ?: "") }
        } else {
            // Symbol data is only used when the symbol exists and carries an interpretation
            val scans = if (symbolExists) spreadsheetData.itemsData as List<InventoryBarcodeUiState> else null
            val dataAndParsed =
                if (scans != null){
                    // Only the first built item is used: its result data fills the first column
                    // and the formatted data list fills the third.
                    buildSpreadsheetItems(scans).first()
                        .let {
                            val format =
                                repository.formatDataList(it.dataItems)
                            Pair(it.result.data, format) } } else
                Pair(barcode!!.rawContent,
                    barcode.humanReadableInterpretation)
                // The add order fixes the columns: raw data, symbol text, parsed text, two empty
                // cells, then the scan time.
                defaultValues.add(dataAndParsed.first)
            defaultValues.add(symbolText)
            defaultValues.add(dataAndParsed.second)
            defaultValues.add("")
            defaultValues.add("")
            defaultValues.add(barcode!!.dateTime)
        }

        val size = header.columns.size
        for (i in 0 until size) {
            // For example, with 8 header columns and 6 starting values, columns 6 and 7 get
            // FieldRowFactory.defaultValue for their column types.
            val value = if (defaultValues.size > i) defaultValues[i] else
                FieldRowFactory.defaultValue(header.types()[i])
            // The third argument is true only for column indexes at or past
            // SpreadsheetHeader.defaultColumns.size. A null value here, such as a null dateTime,
            // throws and ends in the catch below.
            fields.add(
                FieldItem(
                    header.types()[i],
                    header.names()[i],
                    i >= SpreadsheetHeader.defaultColumns.size,
                    value!!
                )
            )
        }
        itemsState.value = DataValue(fields)
    } catch (e: Exception) {
        // An exception with no message is still reported, as the text "Error".
        val message = e.message ?: "Error"
        itemsState.value = ErrorMessage(message)
        Log.i("AddItemViewModel", "error:${e.message} ")
    }

}
