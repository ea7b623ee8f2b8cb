/*
 * Lists spreadsheet files in the spreadsheets directory and publishes their names as TemplateItems
 * in spreadListState. The state is set to LoadingCondition first and is replaced by DataValue once
 * a listing exists. If anything throws, it becomes an ErrorMessage instead.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.util.Log
import inventory.TemplateItem
import app.inventory.model.LoadingCondition
import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import java.io.File

fun SpreadListViewModel.loadSpreadList() {
    spreadListState.value = LoadingCondition.INSTANCE
    try {
        val spreadsheetsDir: File? = CommonUtils.getSpreadsheetsDir(context)
        val files = spreadsheetsDir?.listFiles()
        val spreadList = mutableListOf<TemplateItem>()
        // listFiles gives null when the directory is missing or unreadable. In that case the state
        // stays at LoadingCondition.
        files?.let {
            for (file in it) {
                // Both checks are needed because "xlsx" does not end with "xls". An extension such
                // as "oxls" also passes.
                if (file.extension.endsWith("xls") || file.extension.endsWith("xlsx")) {
                    // For "stock.xlsx" this is "stock" plus "." plus "xlsx", which is the file's
                    // own name.
                    spreadList.add(TemplateItem(file.nameWithoutExtension + "." + file.extension))
                }
            }
            Log.i("SpreadListViewModel", "spreadList=:$spreadList ")
            spreadListState.value = DataValue(spreadList)
        }
    } catch (e: Exception) {
        // A message-less exception is reported as "Error".
        spreadListState.value = ErrorMessage(e.message ?: "Error")
    }
}
