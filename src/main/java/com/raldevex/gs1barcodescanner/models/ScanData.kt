package com.raldevex.gs1barcodescanner.models

import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier

/** One scan between the view models and the repositories, in the order of BarcodeDataUiState. */
data class ScanData(
    val timestamp: Long,
    val barcodeFormat: BarcodeFormat,
    val symbologyIdentifier: SymbologyIdentifier,
    val scanId: String,
    val rawContent: String,
    val humanReadableInterpretation: String
)
