package barcode.result

import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier

/** A scanned barcode as the reader gave it, before parsing. */
data class RawBarcode(
    @JvmField val symbologyIdentifier: SymbologyIdentifier,
    @JvmField val content: String,
    @JvmField val format: BarcodeFormat,
)
