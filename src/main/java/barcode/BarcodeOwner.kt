/*
 * Implemented by the screen that receives a picked past scan. showBarcodeData gets that entry's
 * full state.
 */
package barcode

import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState

/** The screen behind a list of past scans (HistoryAdapter.owner): opens one on the result screen. */
interface BarcodeOwner {
    fun showBarcodeData(barcode: BarcodeDataUiState)
}
