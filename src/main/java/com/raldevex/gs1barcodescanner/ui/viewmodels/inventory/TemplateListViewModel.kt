/*
 * Holds the template list state, which starts as loading; template loading is launched in
 * viewModelScope as soon as the view model is created.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.inventory.model.ApiState
import app.inventory.model.LoadingCondition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TemplateListViewModel(
    val context: Context
) : ViewModel() {

    val templateListState = MutableStateFlow<ApiState>(LoadingCondition.INSTANCE)

    init {
        viewModelScope.launch { loadTemplates() }
    }
}
