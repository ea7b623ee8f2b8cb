/*
 * Runs BarcodeParser on raw barcode contents and checks the labels, values, human-readable text,
 * final format and verification state it reports. The parse helper wraps content in a RawBarcode,
 * and items flattens a result into a label-to-value map. The cases cover retail symbols, GS1
 * element strings with separators, Digital Link URLs, unknown identifiers and a parser whose
 * licence flag was never set.
 */
package barcode.parser

import app.startup.LicenseValidator
import barcode.result.DataSource
import barcode.result.IdentifierSource
import barcode.result.RawBarcode
import com.raldevex.barcodedataparser.models.ApplicationIdentifier
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.barcodedataparser.models.VerificationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class BarcodeParserTest {

    private val parser = BarcodeParser().apply { licenseValid = true }

    /**
     * The symbology defaults to C1, and both string arguments to parse are "{}".
     */
    private fun parse(content: String, format: BarcodeFormat, id: SymbologyIdentifier = SymbologyIdentifier.C1) =
        parser.parse(RawBarcode(id, content, format), "{}", "{}")

    /**
     * A map lets a whole result be compared at once; if a label repeated, only its last value
     * would be kept.
     */
    private fun items(content: String, format: BarcodeFormat) =
        parse(content, format).dataItems.associate { it.label to it.value }

    @Test
    fun plainFormats() {
        // The two EAN-13 values get different labels from their leading digits, 400 and 978, as
        // these expectations show.
        assertEquals(mapOf("GTIN-13 (GS1 Germany)" to "4006381333931"), items("4006381333931", BarcodeFormat.EAN_13))
        assertEquals(mapOf("Bookland (ISBN)" to "9783161484100"), items("9783161484100", BarcodeFormat.EAN_13))
        assertEquals(VerificationState.SUCCESS_SYMBOL, parse("4006381333931", BarcodeFormat.EAN_13).status.state)
        // UPC-E 01234565 expands to UPC-A 01234500006 and its check digit 5
        assertEquals(
            mapOf("UPC Item Code (zero-suppressed)" to "01234565", "UPC Item Code (Non zero-suppressed)" to "012345000065"),
            items("01234565", BarcodeFormat.UPC_E)
        )
        // RSS-14 gives two items: the 14 digits, and the same digits less one leading zero.
        assertEquals(listOf("00012345600012", "0012345600012"), parse("00012345600012", BarcodeFormat.RSS_14).dataItems.map { it.value })
        // ITF of 14 digits is a GTIN-14, not an element string
        val itf = parse("00012345600012", BarcodeFormat.ITF)
        assertEquals(BarcodeFormat.ITF_14, itf.result.format)
        assertEquals(listOf("00012345600012", "0012345600012"), itf.dataItems.map { it.value })
    }

    @Test
    fun elementString() {
        // The group separator ends the variable-length batch ABC123; serial S1 comes last, so it
        // needs none.
        val item = parse("0109506000134352172512311" + "0ABC123\u001d3103001234" + "21S1", BarcodeFormat.GS1_128)
        assertEquals(VerificationState.SUCCESS_SYMBOL, item.status.state)
        // The HRI brackets each AI, drops the separator and keeps 310's decimal digit 3 with its
        // data.
        assertEquals("(01)09506000134352(17)251231(10)ABC123(310)3001234(21)S1", item.result.hri)
        val values = item.dataItems.associate { (it.source as IdentifierSource).identifier to it.value }
        assertEquals("09506000134352", values[ApplicationIdentifier.GTIN])
        assertEquals("31 Dec. 2025", values[ApplicationIdentifier.EXPIRATION_DATE])
        assertEquals("ABC123", values[ApplicationIdentifier.BATCH_LOT])
        // Decimal digit 3 puts the point three places from the right, so 001234 becomes 1.234,
        // just as AI 17's YYMMDD 251231 becomes 31 Dec. 2025.
        assertEquals("1.234", values[ApplicationIdentifier.NET_WEIGHT_KG])
        assertEquals("S1", values[ApplicationIdentifier.SERIAL_NUMBER])
        assertEquals("GTIN (GS1 Global Office)", item.dataItems[0].label)

        // amounts whose code is looked up as an ISO 3166 country (840 is one, 978 none), then a country
        // list whose first code is no country
        assertEquals(
            listOf(
                "United States of America (840)\nPrice: 10.5",
                "978 ISO 3166 three-digit code does not match to any Country.\nPrice: 25.0",
                "\nFrance (250)"
            ),
            parse("39128401050\u001d39329782500\u001d423999250", BarcodeFormat.GS1_128).dataItems.map { it.value }
        )
    }

    @Test
    fun digitalLink() {
        // The path pairs /01/ and /10/ plus the query pair 17 make this URL a GS1 Digital Link.
        val item = parse("https://example.com/01/09506000134352/10/ABC?17=251231", BarcodeFormat.QR_CODE, SymbologyIdentifier.Q1)
        assertEquals(BarcodeFormat.GS1_DIGITAL_LINK_QRCODE, item.result.format)
        assertEquals(VerificationState.SUCCESS_DIGITAL_LINK, item.status.state)
        // Item 0 comes from the barcode and holds the whole URL; the GTIN, batch and date follow
        // in path-then-query order.
        assertEquals(DataSource.BARCODE, item.dataItems[0].source)
        assertEquals(listOf("https://example.com/01/09506000134352/10/ABC?17=251231", "09506000134352", "ABC", "31 Dec. 2025"), item.dataItems.map { it.value })
        // Without a GTIN key in its path, the URL gets a single Data item, even though it has a
        // /10/ segment.
        assertEquals(listOf("Data"), parse("https://example.com/news/10/item", BarcodeFormat.QR_CODE).dataItems.map { it.label })
    }

    @Test
    fun unknownIdentifier() {
        // AI 01 and its 14 digits fill positions 0 to 15, so the unknown 88 starts at 16 and
        // parsing stops with a partial result.
        val partial = parse("010950600013435288ABC", BarcodeFormat.GS1_128)
        assertEquals(VerificationState.ERROR_PARTIAL_SYMBOL, partial.status.state)
        assertEquals("Unrecognized AI at position 16.", partial.status.message)
        // An unknown AI at the very start gives a length error instead of a partial one.
        assertEquals(VerificationState.ERROR_LENGTH_DATA, parse("88ABC", BarcodeFormat.GS1_128).status.state)
    }

    @Test
    fun licenceStaysInForce() {
        // no key: the validator fails as its code says
        assertThrows(Throwable::class.java) { LicenseValidator() }
        // A parser that was never marked valid keeps licenseValid false and rejects even a plain
        // EAN-13 with IllegalArgumentException.
        val locked = BarcodeParser()
        assertFalse(locked.licenseValid)
        assertThrows(IllegalArgumentException::class.java) {
            locked.parse(RawBarcode(SymbologyIdentifier.E0, "4006381333931", BarcodeFormat.EAN_13), "{}", "{}")
        }
    }
}
