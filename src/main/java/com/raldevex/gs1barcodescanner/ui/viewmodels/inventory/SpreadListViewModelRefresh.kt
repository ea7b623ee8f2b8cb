/*
 * Rebuilds the spreadsheet list the same way as loading it: it sets LoadingCondition, then
 * collects .xls and .xlsx files from the spreadsheets directory as TemplateItems. The result is
 * published as DataValue in spreadListState.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import inventory.TemplateItem
import app.inventory.model.LoadingCondition
import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import java.io.File

fun SpreadListViewModel.refreshSpreadList() {
    spreadListState.value = LoadingCondition.INSTANCE
    try {
        val spreadsheetsDir: File? = CommonUtils.getSpreadsheetsDir(context)
        val files = spreadsheetsDir?.listFiles()
        val spreadList = mutableListOf<TemplateItem>()
        files?.let {
            for (file in it) {
                // The two endsWith checks match extensions such as "xls", "xlsx" and anything
                // ending in "xls".
                if (file.extension.endsWith("xls") || file.extension.endsWith("xlsx")) {
                    spreadList.add(TemplateItem(file.nameWithoutExtension + "." + file.extension))
                }
            }
        // This is only reached when listFiles returned an array, even if that array is empty.
        spreadListState.value = DataValue(spreadList)
        }
    } catch (e: Exception) {
        // An exception with no message leaves the state at LoadingCondition.
        e.message?.let { spreadListState.value = ErrorMessage(it) }
    }
}
