/*
 * Loads a template's fields at construction and exposes them as a flow for the field list.
 * templateState starts as LoadingCondition, and only DataValue states reach fields. remove finds a
 * field by index in the current DataValue and hands it to removeField.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.inventory.model.LoadingCondition
import app.inventory.model.ApiState
import app.inventory.model.DataValue
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import inventory.FieldItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * The template screen's fields. Saved state holds "file" (the template's name) and "isNew"; a new
 * template starts from the default columns, another is read from the templates folder.
 */
class InventoryViewModel(
    val savedStateHandle: SavedStateHandle,
    val context: Context
) : ViewModel() {

    val templateState = MutableStateFlow<ApiState>(LoadingCondition.INSTANCE)
    val saveState = MutableStateFlow(false)
    var spreadsheetHeader: SpreadsheetHeader? = null

    /** The field list each time it changes; a fresh copy, so a list view sees every change. */
    val fields: Flow<List<FieldItem>> = templateState.filterIsInstance<DataValue>().map { ArrayList(it.data as List<FieldItem>) }

    init {
        loadTemplate()
    }

    fun remove(index: Any?) {
        // Does nothing unless the state currently holds a DataValue whose data is a list.
        val list = (templateState.value as? DataValue)?.data as? List<FieldItem> ?: return
        // An index outside the list is ignored, while an argument that is not an Int throws
        // ClassCastException.
        list.getOrNull(index as Int)?.let { removeField(it) }
    }
}
