/*
 * Success can carry a null list, which differs from an empty one; Error carries no details.
 */
package com.raldevex.gs1barcodescanner.ui.uistates

/** What the history screen shows: the stored scans, or an error. */
sealed class HistoryUiState {
    data class Success(val barcodeDataList: List<BarcodeDataUiState>?) : HistoryUiState()
    object Error : HistoryUiState()
}
