package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.inventory.model.ApiState
import app.inventory.model.LoadingResult
import app.startup.AssetInstaller
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SpreadListViewModel(
    private val context: Context,
    assetInstaller: AssetInstaller
) : ViewModel() {
    /**
     * All three states start as loading until their loaders publish a result.
     */
    val spreadListState = MutableStateFlow<ApiState>(LoadingResult)
    val loadState = MutableStateFlow<ApiState>(LoadingResult)
    val refreshState = MutableStateFlow<ApiState>(LoadingResult)

    init {
        // Separate coroutines, so watching for refreshes does not wait for the first load.
        viewModelScope.launch { loadSpreads() }
        viewModelScope.launch { watchRefresh() }
    }

    fun refresh() {
        viewModelScope.launch {
            refreshSpreads()
        }
    }
}
