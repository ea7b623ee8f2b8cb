/*
 * Turns UI scan items into parsed BarcodeItem results. parseBarcodes converts each item to a
 * ScanData, asks the repository to parse it and publishes the full list in one LiveData update.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import barcode.result.BarcodeItem
import com.raldevex.gs1barcodescanner.models.ScanData
import com.raldevex.gs1barcodescanner.repositories.ResultRepository
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import kotlinx.coroutines.launch

class ResultViewModel(private val repository: ResultRepository): ViewModel() {
    val results = MutableLiveData<List<BarcodeItem>?>()
    fun parseBarcodes(scans: List<BarcodeDataUiState>) {
        viewModelScope.launch {
            // map calls parseBarcodeData once per scan, in input order, and the results are
            // published only after every call returns. An empty input publishes an empty list, not
            // null.
            results.setValue(scans.map {
                repository.parseBarcodeData(
                    ScanData(
                        humanReadableInterpretation = it.humanReadableInterpretation,
                        barcodeFormat = it.barcodeFormat,
                        symbologyIdentifier = it.symbologyIdentifier,
                        scanId = it.scanId,
                        rawContent = it.rawContent,
                        timestamp = it.timestamp
                    )
                )
            })
        }
    }
}
