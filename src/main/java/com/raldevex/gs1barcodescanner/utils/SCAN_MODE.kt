/*
 * Declaration order fixes the ordinals: ZXING is 0, ML_KIT is 1 and HISTORY is 2.
 */
package com.raldevex.gs1barcodescanner.utils

/** How the scans on the result screen were made: by the single-barcode camera, the multi-barcode camera, or taken from the history. */
enum class SCAN_MODE {
    SCAN_MODE_ZXING,
    SCAN_MODE_ML_KIT,
    SCAN_MODE_HISTORY
}
