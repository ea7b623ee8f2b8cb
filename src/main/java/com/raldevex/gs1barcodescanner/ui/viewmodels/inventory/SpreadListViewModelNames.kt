/*
 * Collects the names of .xls and .xlsx files in the templates directory and publishes them as
 * plain strings in loadState. LoadingCondition is set first. Any exception becomes an ErrorMessage
 * carrying its message, or "Error" when there is none.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import app.inventory.model.LoadingCondition
import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import java.io.File

fun SpreadListViewModel.loadSpreadListNames() {
    loadState.value = LoadingCondition.INSTANCE
    try {
        val templatesDir: File? = CommonUtils.getTemplatesDir(context)
        val files = templatesDir?.listFiles()
        val templateNames = mutableListOf<String>()
        // A null directory listing leaves loadState at LoadingCondition.
        files?.let{
        for (file in it) {
            if (file.extension.endsWith("xls") || file.extension.endsWith("xlsx")) {
                templateNames.add(file.nameWithoutExtension + "." + file.extension)
            }
        }
        // toList publishes a read-only copy, so the working list is not what the UI holds.
        loadState.value = DataValue(templateNames.toList())
        }
    }
    catch (e:Exception) {
        loadState.value = ErrorMessage(e.message ?: "Error")
    }
}
