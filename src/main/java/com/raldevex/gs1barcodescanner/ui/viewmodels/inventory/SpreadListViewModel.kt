package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.inventory.model.ApiState
import app.inventory.model.LoadingCondition
import app.inventory.model.DataValue
import app.inventory.model.EmptyResult
import app.startup.AssetInstaller
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SpreadListViewModel(
    val context: Context,
    assetInstaller: AssetInstaller
) : ViewModel() {
    /**
     * All three states start as loading until their loaders publish a result.
     */
    val spreadListState = MutableStateFlow<ApiState>(LoadingCondition.INSTANCE)
    val loadState = MutableStateFlow<ApiState>(LoadingCondition.INSTANCE)
    val refreshState = MutableStateFlow<ApiState>(LoadingCondition.INSTANCE)

    init {
        // Separate coroutines, so watching for refreshes does not wait for the first load.
        viewModelScope.launch { loadSpreads() }
        viewModelScope.launch { watchRefresh() }
    }

    fun refresh() {
        viewModelScope.launch {
            refreshSpreadList()
        }
    }

    /** The spreadsheets and, for the new-spreadsheet dialog, the template names. */
    fun loadSpreads() {
        loadSpreadList()
        loadSpreadListNames()
    }

    /** Nothing to open until a new spreadsheet is made. */
    fun watchRefresh() {
        refreshState.value = EmptyResult.INSTANCE
    }

    /** Lists the folder again (after a delete) and gives the number of spreadsheets. */
    val spreadsheetsQuantity: Int
        get() {
            refreshSpreadList()
            return ((spreadListState.value as? DataValue)?.data as? List<*>)?.size ?: 0
        }
}
