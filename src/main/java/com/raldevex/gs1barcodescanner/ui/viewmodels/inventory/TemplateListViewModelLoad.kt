/*
 * Publishes one TemplateItem per entry in the templates directory, using each entry's full name
 * with no extension filter. templateListState is set to LoadingCondition first and becomes a
 * DataValue holding a read-only copy of the list. An exception that carries a message becomes an
 * ErrorMessage.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.util.Log
import inventory.TemplateItem
import app.inventory.model.LoadingCondition
import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import java.io.File

fun TemplateListViewModel.loadTemplates() {
    templateListState.value = LoadingCondition.INSTANCE
    try {
        val templateDir: File? = CommonUtils.getTemplatesDir(context)
        val files = templateDir?.listFiles()
        val templateList = mutableListOf<TemplateItem>()
        files?.let {
            Log.i("TemplateListViewModel", "file:${it.size} ")
            // Every entry returned by listFiles is kept, directories included, in the order the
            // array gives them.
            for (index in it.indices)
                templateList.add(TemplateItem(it[index].name))
            val data = templateList.toList()
            templateListState.value = DataValue(data)
        }
    }
    catch (e:Exception) {
        // A null listing or a message-less exception leaves the state at LoadingCondition.
        e.message?.let { templateListState.value = ErrorMessage(it) }
    }
}
