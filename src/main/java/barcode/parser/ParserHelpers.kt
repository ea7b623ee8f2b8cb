/*
 * Turns parser output into display text. label adds a GS1 prefix range's description to a base
 * label when the value is all digits. status maps an ElementStrings result and the barcode format
 * to a ResultStatus. Its cases are tested in order, so a missing element string decides first,
 * then errors, then the Digital Link format.
 */
package barcode.parser

import barcode.elements.ElementStrings
import barcode.result.BarcodeResult
import barcode.result.ResultStatus
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.GS1CountryPrefixes
import com.raldevex.barcodedataparser.models.VerificationState

object ParserHelpers {

    /**
     * [base], followed by the GS1 prefix range of a GTIN or SSCC [value] when one matches, e.g.
     * "GTIN-13 (GS1 France)".
     */
    @JvmStatic
    fun label(value: String?, base: String): String {
        // A null value, a value under 8 characters, or one with any non-digit keeps the base label
        // unchanged.
        if (value == null || value.length < 8 || !value.all { it in '0'..'9' }) return base
        // the prefix follows an indicator or extension digit in GTIN-14 and SSCC, and a GTIN-12
        // reads as a GTIN-13 with a leading zero
        val prefix = when (value.length) {
            // Example: a 12-digit value starting "03" gives "003", which is 3. A 14-digit value
            // starting "1061" gives "061", which is 61. An 8- or 13-digit value uses its first
            // three digits.
            12 -> "0" + value.substring(0, 2)
            14, 18 -> value.substring(1, 4)
            else -> value.substring(0, 3)
        }.toInt()
        // The first range in enum order that contains the prefix wins. A prefix in no range leaves
        // the base label unchanged.
        val range = GS1CountryPrefixes.values().firstOrNull { prefix in it.rangeStart..it.rangeEnd }
        return if (range == null) base else "$base (${range.description})"
    }

    /** The status of a parse: [elementStrings] is null for content that is no element string. */
    @JvmStatic
    fun status(elementStrings: ElementStrings?, result: BarcodeResult): ResultStatus = when {
        // These formats count as GS1 symbols by themselves, so they succeed even without element
        // strings.
        elementStrings == null -> when (result.format) {
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.RSS_14, BarcodeFormat.ITF_14 -> ResultStatus(VerificationState.SUCCESS_SYMBOL, "GS1 symbol")
            else -> ResultStatus(VerificationState.ERROR_DIGITAL_LINK, "No GS1 element string or GS1 Digital Link")
        }
        // An error with no values parsed counts as a length or data error. An error after some
        // values counts as partial.
        elementStrings.hasError && elementStrings.valuesByIdentifier.isEmpty() ->
            ResultStatus(VerificationState.ERROR_LENGTH_DATA, elementStrings.errorMessage ?: "")
        elementStrings.hasError -> ResultStatus(VerificationState.ERROR_PARTIAL_SYMBOL, elementStrings.errorMessage ?: "")
        result.format == BarcodeFormat.GS1_DIGITAL_LINK_QRCODE ->
            ResultStatus(VerificationState.SUCCESS_DIGITAL_LINK, "GS1 Digital Link")
        else -> ResultStatus(VerificationState.SUCCESS_SYMBOL, "GS1 element string")
    }
}
