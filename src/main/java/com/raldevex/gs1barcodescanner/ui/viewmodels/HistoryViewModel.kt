/*
 * Publishes the saved scan history as LiveData and removes scans from it. When the view model is
 * created, it collects the repository's scan stream, maps each ScanData to a BarcodeDataUiState
 * and posts a Success state. deleteScan goes the other way: it rebuilds a ScanData from a UI item
 * and passes it to the repository. The history value is set only inside that collection, so the
 * displayed list changes only when the stream emits again.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldevex.gs1barcodescanner.repositories.HistoryRepository
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import com.raldevex.gs1barcodescanner.ui.uistates.HistoryUiState
import com.raldevex.gs1barcodescanner.models.ScanData
import kotlinx.coroutines.launch

class HistoryViewModel(private val repository: HistoryRepository) : ViewModel() {
    val history = MutableLiveData<HistoryUiState>()

    init {
        viewModelScope.launch {
            // The collection lasts until viewModelScope is cancelled. Each emitted list replaces
            // the whole Success state, and an empty list gives Success with no items.
            repository.getAllScans().collect { scans ->
                history.value = HistoryUiState.Success(scans.map {
                    BarcodeDataUiState(
                        it.timestamp,
                        it.barcodeFormat,
                        it.symbologyIdentifier,
                        it.scanId,
                        it.rawContent,
                        it.humanReadableInterpretation
                    )
                })
            }
        }
    }

    fun deleteScan(scan: BarcodeDataUiState) {
        viewModelScope.launch {
            // The ScanData arguments are positional, so their order must match the ScanData
            // constructor, which is the same order used in the mapping in init.
            repository.deleteScan(
                ScanData(
                    scan.timestamp,
                    scan.barcodeFormat,
                    scan.symbologyIdentifier,
                    scan.scanId,
                    scan.rawContent,
                    scan.humanReadableInterpretation
                )
            )
        }
    }
}
