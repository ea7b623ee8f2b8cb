package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import app.inventory.model.AllCondition
import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.inventory.model.NamedValue
import java.io.File

fun SpreadListViewModel.loadSpreadListNames() {
    // This uses loadState, so the spreadsheet list state is left untouched.
    loadState.value = AllCondition.INSTANCE
    try {
        val templatesDir: File? = CommonUtils.getTemplatesDir(context)
        val files = templatesDir?.listFiles()
        val templateNames = mutableListOf<String>()
        // A null directory listing leaves loadState at AllCondition.
        files?.let{
        for (file in it) {
            if (file.extension.endsWith("xls") || file.extension.endsWith("xlsx")) {
                templateNames.add(file.nameWithoutExtension + "." + file.extension)
            }
        }
        // A read-only copy of the names is published.
        loadState.value = DataValue(templateNames.toList())
        }
    }
    catch (e:Exception) {
        loadState.value = NamedValue(e.message ?: "Error")
    }
}
