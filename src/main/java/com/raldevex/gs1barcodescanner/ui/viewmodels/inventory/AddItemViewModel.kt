/*
 * Sets up the screen for adding a scanned item to a spreadsheet. The spreadsheet data passed in
 * the saved state is read once at construction, and its first item drives the shown symbol and the
 * change flag. Item loading starts in viewModelScope as soon as the view model is created.
 * itemsState starts as loading and savedState as false. Saving reads the spreadsheet name again
 * from the saved state.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import barcode.result.RawBarcode
import barcode.result.BarcodeItem
import app.format.BarcodeDataFormatter
import app.inventory.model.LoadingCondition
import app.inventory.model.ApiState
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadsheetStateData
import com.raldevex.gs1barcodescanner.ui.uistates.InventoryBarcodeUiState
import com.raldevex.gs1barcodescanner.ui.uistates.SymbolUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AddItemViewModel(
    private val savedStateHandle: SavedStateHandle,
    val context: Context,
    val repository: BarcodeDataFormatter
) : ViewModel() {

    /**
     * Requires the "spreadsheetData" entry; construction throws if it is absent.
     */
    val spreadsheetData: SpreadsheetStateData.SpreadsheetData = savedStateHandle["spreadsheetData"]!!
    /**
     * Only the first item is shown, and a null or empty itemsData makes construction throw.
     */
    val barcodeState: InventoryBarcodeUiState = spreadsheetData.itemsData?.first() as InventoryBarcodeUiState

    val sheetName = spreadsheetData.fileName
    /**
     * True when the raw content is not yet among the sheet's values; for example "0101234" checked
     * against ["0105678"] gives true.
     */
    val hasChanges: Boolean = !spreadsheetData.spreadsheetItemValues.contains(barcodeState.rawContent)

    val symbolExists = barcodeState.symbolUiState is SymbolUiState.Exists
    /**
     * The display name of the barcode format, or "-" when no symbol exists.
     */
    val symbolText = if (barcodeState.symbolUiState is SymbolUiState.Exists) barcodeState.symbolUiState.barcodeFormat.displayName else "-"

    val itemsState = MutableStateFlow<ApiState>(LoadingCondition.INSTANCE)
    val savedState = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            loadItem()
        }
    }

    fun saveItems(spreadSheetItems: ArrayList<String>) {
        val spreadsheetData = savedStateHandle.get<SpreadsheetStateData.SpreadsheetData>("spreadsheetData") as SpreadsheetStateData.SpreadsheetData
        viewModelScope.launch {
            saveItems(spreadsheetData.fileName, spreadSheetItems)
        }
    }

    companion object {
        /**
         * Parses only items whose symbol exists and skips the rest, so three items with one
         * missing symbol give two results. The coupon and varm JSON settings are read again for
         * each item and fall back to "{}" when absent.
         */
        fun AddItemViewModel.buildSpreadsheetItems(
            items: List<InventoryBarcodeUiState>
        ): ArrayList<BarcodeItem> {

            val spreadSheetItems = ArrayList<BarcodeItem>()

            items.forEach { item ->
                when (val symbolState = item.symbolUiState) {
                    is SymbolUiState.Exists -> {

                        val prefs = repository.preferences.prefs
                        val couponJson = prefs.getString("couponJsonString", "{}") ?: "{}"
                        val varmJson = prefs.getString("varmJsonString", "{}") ?: "{}"

                        val parsed = repository.parser.result.parse(
                            RawBarcode(symbolState.symbologyIdentifier, item.rawContent, symbolState.barcodeFormat),
                            couponJson,
                            varmJson
                        )

                        spreadSheetItems.add(parsed)
                    }

                    else -> {}
                }
            }

            return spreadSheetItems
        }
    }
}
