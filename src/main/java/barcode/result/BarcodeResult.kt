package barcode.result

import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier

/** The parsed barcode: its raw data and the human readable interpretation "(AI)value...". */
data class BarcodeResult(
    @JvmField val symbologyIdentifier: SymbologyIdentifier,
    @JvmField val data: String,
    @JvmField val hri: String,
    @JvmField val format: BarcodeFormat,
)
