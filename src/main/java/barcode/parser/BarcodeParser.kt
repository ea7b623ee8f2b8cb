/*
 * Turns a decoded barcode's content into labelled data items and a result record. Each public
 * method first checks licenseValid. parse then runs two passes keyed on the format. The first pass
 * classifies retail and plain symbologies and may rewrite the format: ITF becomes ITF_14 for 14
 * characters, and QR_CODE becomes GS1_DIGITAL_LINK_QRCODE when digitalLink() succeeds. The second
 * pass uses that rewritten format. Plain formats are wrapped as they are, while GS1 formats are
 * split into application identifiers by ElementStrings. Those identifiers are turned into items by
 * their declared format and then rebuilt as a "(AI)value" string.
 */
package barcode.parser

import barcode.elements.ElementStrings
import barcode.gs1.GS1DataParser
import barcode.gs1.CouponPrefixes
import barcode.gs1.VariableMeasurePrefixes
import barcode.gtin.formatDate
import barcode.gtin.isGtin
import barcode.gtin.normalizeGtin13
import barcode.gtin.normalizeGtin14
import barcode.gtin.padGtin14
import barcode.gtin.padGtin18
import barcode.result.BarcodeItem
import barcode.result.BarcodeResult
import barcode.result.DataItem
import barcode.result.DataSource
import barcode.result.IdentifierSource
import barcode.result.RawBarcode
import barcode.util.checkDigit
import barcode.util.digitalLink
import com.raldevex.barcodedataparser.models.ApplicationIdentifier
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.ISOCountryCodes
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import java.time.LocalDateTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Parses barcode content of the supported [BarcodeFormat]s into [DataItem]s.
 */
class BarcodeParser {

    /**
     * Before parsing is needed the license to be valid
     */
    @JvmField var licenseValid = false

    /**
     * Throws an [IllegalArgumentException] when the license is not valid.
     */
    fun checkLicense() = require(licenseValid) { "License key is not valid." }

    /**
     * Returns a [SymbologyIdentifier] for the given [symbologyModifier] and [format].
     */
    fun symbologyIdentifierFor(symbologyModifier: Int, format: BarcodeFormat): SymbologyIdentifier {
        // require in checkLicense throws IllegalArgumentException while licenseValid is false, so
        // no identifier is returned before the flag is set.
        checkLicense()
        // The when is an expression over the BarcodeFormat enum, so it must stay exhaustive: a new
        // format constant will not compile until it is mapped here.
        return when (format) {
            BarcodeFormat.DATA_MATRIX -> SymbologyIdentifier.d1

            BarcodeFormat.EAN_8 -> SymbologyIdentifier.E4

            BarcodeFormat.EAN_13,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E -> SymbologyIdentifier.E0

            BarcodeFormat.CODE_128 -> SymbologyIdentifier.C0

            BarcodeFormat.GS1_128 -> SymbologyIdentifier.C1

            BarcodeFormat.GS1_DATAMATRIX -> SymbologyIdentifier.d2

            BarcodeFormat.GS1_QRCODE -> SymbologyIdentifier.Q3

            BarcodeFormat.ITF_14 -> {
                // symbologyModifier is read only for ITF_14. A value of 14 yields I1, and any
                // other value, such as 0, yields I0.
                when (symbologyModifier) {
                    14 -> SymbologyIdentifier.I1
                    else -> SymbologyIdentifier.I0
                }
            }

            // Plain ITF always maps to I1 whatever the modifier, unlike ITF_14 above.
            BarcodeFormat.ITF -> SymbologyIdentifier.I1

            BarcodeFormat.QR_CODE,
            BarcodeFormat.GS1_DIGITAL_LINK_QRCODE -> SymbologyIdentifier.Q1

            BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED -> SymbologyIdentifier.e0

            // These formats share the UNKNOWN identifier.
            BarcodeFormat.AZTEC,
            BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.MAXICODE,
            BarcodeFormat.PDF_417,
            BarcodeFormat.UPC_EAN_EXTENSION,
            BarcodeFormat.UNKNOWN -> SymbologyIdentifier.UNKNOWN
        }
    }

    /**
     * Parses the given [raw] barcode.
     */
    fun parse(raw: RawBarcode, couponPrefixesJson: String, variableMeasurePrefixesJson: String): BarcodeItem {
        // The license check runs before any content is read, so an unlicensed call throws without
        // building items.
        checkLicense()

        // Items are appended in the order the branches below produce them, and that order is kept
        // in the returned BarcodeItem.
        val dataItems: MutableList<DataItem> = mutableListOf()
        // format is reassigned in the ITF and QR_CODE branches, and the second when below
        // dispatches on the reassigned value, not on raw.format.
        var format = raw.format

        val barcodeContent = raw.content
        val barcodeSource = DataSource.BARCODE

        // Formats without a branch here add no items in this pass. GS1_128, GS1_DATAMATRIX,
        // GS1_QRCODE, RSS_EXPANDED and GS1_DIGITAL_LINK_QRCODE get theirs from element-string
        // parsing, while AZTEC, PDF_417, ITF_14 and the other unlisted formats end with an empty
        // item list.
        when (format) {
            BarcodeFormat.EAN_13 -> {
                // ISSN: prefix 977
                //
                fun checkISSN(): Boolean {
                    // Both the 13-digit form and its 14-digit form with one leading zero are
                    // accepted, and content must first pass isGtin. For example, "9771234567003"
                    // matches on "977" if isGtin accepts it.
                    if (barcodeContent.isGtin()) {
                        when {
                            barcodeContent.length == 14 && barcodeContent.startsWith("0977") -> return true
                            barcodeContent.length == 13 && barcodeContent.startsWith("977") -> return true
                        }
                    }

                    return false
                }

                // ISBN: prefix 978, or 979 except 9790
                //
                fun checkISBN(): Boolean {
                    // The 9790 exclusion leaves that range to checkISMN, so a 979 code matches at
                    // most one of these two checks.
                    return barcodeContent.isGtin() && when {
                        barcodeContent.length == 14 && barcodeContent.startsWith("0978") -> true
                        barcodeContent.length == 14 && barcodeContent.startsWith("0979") && !barcodeContent.startsWith("09790") -> true

                        barcodeContent.length == 13 && barcodeContent.startsWith("978") -> true
                        barcodeContent.length == 13 && barcodeContent.startsWith("979") && !barcodeContent.startsWith("9790") -> true

                        else -> false
                    }
                }

                // ISMN: prefix 9790
                //
                fun checkISMN(): Boolean {
                    // Mirrors the ISBN rule: "9790..." with 13 digits, or "09790..." with 14
                    // digits.
                    if (barcodeContent.isGtin()) {
                        when {
                            barcodeContent.length == 14 && barcodeContent.startsWith("09790") -> return true
                            barcodeContent.length == 13 && barcodeContent.startsWith("9790") -> return true
                        }
                    }

                    return false
                }

                when {
                    // The checks are tried in order and only the first match adds an item, so each
                    // EAN-13 gives at most one item from these three.
                    checkISSN() -> {
                        dataItems += DataItem("Serial publications (ISSN)", barcodeContent, barcodeSource)
                    }

                    checkISBN() -> {
                        dataItems += DataItem("Bookland (ISBN)", barcodeContent, barcodeSource)
                    }

                    checkISMN() -> {
                        dataItems += DataItem("International Standard Music Number (ISMN)", barcodeContent, barcodeSource)
                    }

                    else -> {
                        // decoding failures of couponPrefixesJson are only printed
                        //
                        try {
                            Json.decodeFromString<CouponPrefixes>(couponPrefixesJson)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // decoding failures of variableMeasurePrefixesJson are only printed
                        //
                        try {
                            Json.decodeFromString<VariableMeasurePrefixes>(variableMeasurePrefixesJson)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Content that fails isGtin leaves the EAN-13 branch with no item at all.
                        if (barcodeContent.isGtin()) {
                            val gtin13Label = ParserHelpers.label(barcodeContent, "GTIN-13")

                            dataItems += DataItem(gtin13Label, barcodeContent, barcodeSource)
                        }
                    }
                }
            }

            BarcodeFormat.EAN_8 -> {
                // An EAN-8 that fails isGtin adds nothing.
                if (barcodeContent.isGtin()) {
                    val gtin8Label = ParserHelpers.label(barcodeContent, "GTIN-8")

                    dataItems += DataItem(gtin8Label, barcodeContent, barcodeSource)
                }
            }

            BarcodeFormat.UPC_A -> {
                if (barcodeContent.isGtin()) {
                    // UPC-A gives two items: the code as scanned, then its GTIN-13 form.
                    dataItems += DataItem("UPC Item Code", barcodeContent, barcodeSource)

                    // The !! turns a null result from normalizeGtin13 into a NullPointerException
                    // that ends parse.
                    val normalizedContent = barcodeContent.normalizeGtin13()!!

                    val gtin13Label = ParserHelpers.label(barcodeContent.normalizeGtin13(), "GTIN-13")
                    dataItems += DataItem(gtin13Label, normalizedContent, barcodeSource)
                }
            }

            BarcodeFormat.UPC_E -> {
                if (barcodeContent.isGtin()) {
                    // Only a code starting with '0' is expanded. Any other first digit gets a
                    // single item with the content unchanged.
                    if (barcodeContent[0] == '0') {
                        dataItems += DataItem("UPC Item Code (zero-suppressed)", barcodeContent, barcodeSource)

                        // longer codes may only carry leading zeros before the last 8 digits
                        //
                        val gtin8 = if (barcodeContent.length > 8) {
                            // Worked example: 12-character content "000004252614" gives
                            // leadingLength 4. The prefix "0000" is all zeros, so gtin8 becomes
                            // "04252614". A non-zero digit in that prefix makes require throw
                            // IllegalArgumentException.
                            val leadingLength = barcodeContent.length - 8

                            require(barcodeContent.take(leadingLength).all { it == '0' }) {
                                "GTIN $barcodeContent could not be converted to GTIN-8"
                            }

                            barcodeContent.substring(barcodeContent.length - 8)
                        } else {
                            barcodeContent
                        }

                        // Throws IllegalArgumentException when gtin8 is empty or holds any
                        // non-digit character.
                        require(gtin8.isNotEmpty() && gtin8.all { it in '0'..'9' }) { "Invalid sequence, must be digits" }

                        // expand the zero-suppressed code to UPC-A and append its check digit
                        //
                        val upcACode = if ((gtin8.length == 8 || gtin8.length == 7) && gtin8[0] == '0') {
                            // Expansion is chosen by gtin8[6], the last of the six data digits.
                            // For "04252614", '1' gives "04210000526". For "01234535", '3' gives
                            // "01230000045". For "01234567", '6' gives "01234500006". The input's
                            // own last digit is dropped, and checkDigit() on the 11-digit string
                            // supplies the appended digit.
                            val upcA = when (gtin8[6]) {
                                '0', '1', '2' -> "${gtin8[0]}${gtin8[1]}${gtin8[2]}${gtin8[6]}0000${gtin8[3]}${gtin8[4]}${gtin8[5]}"

                                '3' -> "${gtin8[0]}${gtin8[1]}${gtin8[2]}${gtin8[3]}00000${gtin8[4]}${gtin8[5]}"
                                '4' -> "${gtin8[0]}${gtin8[1]}${gtin8[2]}${gtin8[3]}${gtin8[4]}00000${gtin8[5]}"

                                '5', '6', '7', '8', '9' -> "${gtin8[0]}${gtin8[1]}${gtin8[2]}${gtin8[3]}${gtin8[4]}${gtin8[5]}0000${gtin8[6]}"

                                else -> null
                            }

                            // The null case cannot arise once the require above has passed, but a
                            // gtin8 shorter than 7 digits or not starting with '0' still takes the
                            // else below. That item is then added with an empty string.
                            if (upcA == null) "" else upcA + upcA.checkDigit()
                        } else {
                            ""
                        }

                        dataItems += DataItem("UPC Item Code (Non zero-suppressed)", upcACode, barcodeSource)
                    } else {
                        // A UPC-E whose first digit is not '0' is reported as is, with no
                        // expansion.
                        dataItems += DataItem("UPC Item Code", barcodeContent, barcodeSource)
                    }
                }
            }

            // Unlike the retail branches, RSS_14 does not call isGtin first, so every content
            // reaches the padding calls. The !! calls below throw NullPointerException if either
            // returns null.
            BarcodeFormat.RSS_14 -> {
                // GTIN-14
                //
                val gtin14Value = barcodeContent.padGtin14()!!

                val gtinLabel = ParserHelpers
                    .label(barcodeContent, "GTIN-14")

                // The GTIN-14 item is tagged with the GTIN application identifier, while the
                // GTIN-13 item below keeps the plain barcode source.
                val identifier = IdentifierSource(ApplicationIdentifier.GTIN)

                dataItems += DataItem(gtinLabel, gtin14Value, identifier)

                // GTIN-13
                //
                val gtinValue = barcodeContent.normalizeGtin14()!!

                val gtin13Label = ParserHelpers
                    .label(barcodeContent, "GTIN-13")

                dataItems += DataItem(gtin13Label, gtinValue, barcodeSource)
            }

            BarcodeFormat.ITF -> {
                // A length of exactly 14 switches the format to ITF_14, a GTIN-14 with its GTIN-13.
                // Other lengths stay ITF and give one plain "Data" item.
                if (barcodeContent.length == 14) {
                    // The length test compares characters only and does not check that they are
                    // digits. A 14-character content that padGtin14 or normalizeGtin14 rejects
                    // makes the !! below throw.
                    format = BarcodeFormat.ITF_14

                    val gtin14Value = barcodeContent.padGtin14()!!
                    val gtin14Label = ParserHelpers.label(barcodeContent, "GTIN-14")
                    dataItems += DataItem(gtin14Label, gtin14Value, barcodeSource)

                    val gtin13Value = barcodeContent.normalizeGtin14()!!
                    val gtin13Label = ParserHelpers.label(barcodeContent, "GTIN-13")
                    dataItems += DataItem(gtin13Label, gtin13Value, barcodeSource)
                } else {
                    // Setting ITF again here is a no-op, since this branch is entered only when
                    // format is already ITF.
                    format = BarcodeFormat.ITF

                    dataItems += DataItem("Data", barcodeContent, barcodeSource)
                }
            }

            BarcodeFormat.CODE_128 -> {
                // CODE_128 and DATA_MATRIX are not inspected: the whole content becomes one "Data"
                // item.
                dataItems += DataItem("Data", barcodeContent, barcodeSource)
            }

            BarcodeFormat.DATA_MATRIX -> {
                dataItems += DataItem("Data", barcodeContent, barcodeSource)
            }

            BarcodeFormat.QR_CODE -> {
                // A non-null digitalLink() result is what makes this QR code a GS1 Digital Link.
                // It then goes through element-string parsing in the second pass.
                val barcodeDigitalLink = barcodeContent.digitalLink()

                if (barcodeDigitalLink == null) {
                    format = BarcodeFormat.QR_CODE
                    dataItems += DataItem("Data", barcodeContent, barcodeSource)
                } else {
                    format = BarcodeFormat.GS1_DIGITAL_LINK_QRCODE
                    // The item holds the full URL content. The identifiers inside it are added
                    // later from digitalLink()!!.data.
                    dataItems += DataItem("URL Data", barcodeContent, barcodeSource)
                }
            }

            else -> {
                // do nothing
            }
        }

        // The result carries the identifier from the raw barcode as given. symbologyIdentifierFor
        // is not consulted here.
        val symbologyIdentifier = raw.symbologyIdentifier

        // Only the formats listed here skip element-string parsing. GS1_128, GS1_DATAMATRIX,
        // GS1_QRCODE, RSS_EXPANDED and GS1_DIGITAL_LINK_QRCODE all reach the else branch.
        val barcodeItem = when (format) {
            // ITF_14 is listed so that a 14-character ITF rewritten above is wrapped without
            // element parsing. An input already tagged ITF_14 also lands here, with whatever items
            // the first pass added.
            BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E,
            BarcodeFormat.RSS_14,
            BarcodeFormat.ITF, BarcodeFormat.ITF_14,
            BarcodeFormat.CODE_128,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.QR_CODE,
            BarcodeFormat.AZTEC,
            BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.MAXICODE,
            BarcodeFormat.PDF_417,
            BarcodeFormat.UPC_EAN_EXTENSION,
            BarcodeFormat.UNKNOWN -> {
                // For plain formats both the content and the "parsed" text are the raw content,
                // since there is no element string to rebuild.
                val result = BarcodeResult(symbologyIdentifier, barcodeContent, barcodeContent, format)
                // null is passed in place of an ElementStrings, because none was built for these
                // formats.
                val resultStatus = ParserHelpers.status(null, result)
                BarcodeItem(result, dataItems, resultStatus)
            }

            // GS1 element strings
            else -> {
                // For a Digital Link, digitalLink() is called again and asserted non-null. A raw
                // format of GS1_DIGITAL_LINK_QRCODE whose content digitalLink() rejects ends in
                // NullPointerException here.
                val elementString = if (format == BarcodeFormat.GS1_DIGITAL_LINK_QRCODE) {
                    ElementStrings(barcodeContent.digitalLink()!!.data)
                } else {
                    ElementStrings(barcodeContent)
                }

                // Each parsed identifier adds at most one item, chosen by the identifier's
                // declared format. An identifier whose value lookup is null adds nothing, except
                // in the CUSTOM list case.
                for (entry in elementString.valuesByIdentifier.entries) {
                    val key = entry.key
                    val identifierValue = key.code
                    val description = key.description

                    when (key.format) {
                        ApplicationIdentifier.Format.DECIMAL -> {
                            // The cast is to Double?, so a missing key yields null and skips the
                            // item. A stored value of another type throws ClassCastException.
                            val value = elementString.currentElementStringResult.valuesByKey[identifierValue]
                                as Double?

                            if (value != null) {

                                // GTIN and CONTAINED_GTIN are shown from their string value padded
                                // to 14 digits, not from the Double, so leading zeros are kept.
                                val item = when (identifierValue) {
                                    ApplicationIdentifier.GTIN.code,
                                    ApplicationIdentifier.CONTAINED_GTIN.code -> {
                                        val gtin = elementString
                                            .getValue(identifierValue)
                                            .padGtin14()

                                        elementString.getValueFor(key)
                                        val gtinLabel = ParserHelpers
                                            .label(gtin, description)

                                        val source = IdentifierSource(key)

                                        DataItem(gtinLabel, gtin, source)
                                    }
                                    // SSCC is treated the same way but padded to 18 digits.
                                    ApplicationIdentifier.SSCC.code -> {
                                        val gtin = elementString
                                            .getValue(identifierValue)
                                            .padGtin18()

                                        elementString.getValueFor(key)
                                        val label = ParserHelpers
                                            .label(gtin, description)

                                        val source = IdentifierSource(key)

                                        DataItem(label, gtin, source)
                                    }
                                    else -> {
                                        elementString.getValueFor(key)

                                        // Other decimal identifiers show Double.toString output,
                                        // so 12.5 becomes "12.5" and a whole 3.0 becomes "3.0".
                                        value.toString().let { numericValue ->
                                            val source = IdentifierSource(key)

                                            DataItem(description, numericValue, source)
                                        }
                                    }
                                }

                                dataItems += item
                            }
                        }

                        ApplicationIdentifier.Format.DATE -> {
                            // A DATE identifier whose stored value is not a LocalDateTime throws
                            // ClassCastException on this cast. Present dates are shown in the form
                            // getFormattedValue produces.
                            val value = elementString.currentElementStringResult.valuesByKey[identifierValue]
                                as LocalDateTime?

                            if (value != null) {
                                elementString.getValueFor(key)
                                elementString.getFormattedValue(identifierValue)
                                    .let { formattedValue ->
                                        val source = IdentifierSource(key)

                                        dataItems += DataItem(description, formattedValue, source)
                                    }
                            }
                        }

                        ApplicationIdentifier.Format.CUSTOM -> {
                            // CUSTOM values can be a String, a LocalDateTime or a List. Any other
                            // stored type adds no item.
                            val valueRaw = elementString.currentElementStringResult.valuesByKey[identifierValue]

                            elementString.getValueFor(key)

                            if (valueRaw != null) {
                                when (valueRaw) {
                                    is String -> {
                                        val data = elementString.getValue(identifierValue)
                                        val source = IdentifierSource(key)

                                        dataItems += DataItem(description, data, source)
                                    }
                                    is LocalDateTime -> {
                                        val data = elementString.getFormattedValue(identifierValue)
                                        val source = IdentifierSource(key)

                                        dataItems += DataItem(description, data, source)
                                    }
                                    is List<*> -> {
                                        // The list is read from valuesByIdentifier by key, not
                                        // from valuesByKey by code. Its element types are fixed
                                        // per identifier and cast without checks, so a mismatch
                                        // throws ClassCastException.
                                        val lists = elementString.currentElementStringResult.valuesByIdentifier[key] as List<*>?
                                        val data = if (lists == null) null else when (key) {
                                            ApplicationIdentifier.AMOUNT_PAYABLE_WITH_CURRENCY,
                                            ApplicationIdentifier.AMOUNT_PAYABLE_PER_SINGLE_ITEM_WITH_CURRENCY -> {
                                                // lists[0] is the three-digit country code and
                                                // lists[1] the amount. Both casts require at least
                                                // two elements of these exact types.
                                                val iso = lists[0] as String
                                                val amount = lists[1] as Double

                                                // A country matches when its numericCode, passed
                                                // through GS1DataParser.padThreeDigits, equals iso
                                                // exactly. The first match wins. With no match, the
                                                // label becomes a message naming the unmatched code.
                                                val countryLabel = ISOCountryCodes.values()
                                                    .firstOrNull { country ->
                                                        iso == GS1DataParser.padThreeDigits(country.numericCode.toString())
                                                    }?.let { country ->
                                                        "${country.countryName} ($iso)"
                                                    } ?: "$iso ISO 3166 three-digit code does not match to any Country."

                                                "$countryLabel\nPrice: $amount"
                                            }

                                            ApplicationIdentifier.COUNTRY_OF_INITIAL_PROCESSING,
                                            ApplicationIdentifier.COUNTRY_OF_DISASSEMBLY -> {
                                                val countryResult = StringBuilder("")

                                                // Every code in the list is compared against every
                                                // country, and only matches are written. Entries
                                                // after the first are each put on a new line as
                                                // "Name (code)", and an unmatched code contributes
                                                // no text.
                                                for (index in lists.indices) {
                                                    for (countryCode in ISOCountryCodes.values()) {
                                                        if (lists[index] == GS1DataParser.padThreeDigits(countryCode.numericCode.toString())) {
                                                            val country = countryCode.countryName

                                                            if (index == 0) {
                                                                countryResult.append(country)
                                                                countryResult.append(" (")
                                                            } else {
                                                                countryResult.append("\n").append(country).append(" (")
                                                            }

                                                            countryResult.append(lists[index])
                                                            countryResult.append(")")
                                                        }
                                                    }
                                                }

                                                countryResult.toString()
                                            }

                                            // A one-element list yields only a start date. Any
                                            // longer list reads exactly the first two elements, as
                                            // start and end dates.
                                            ApplicationIdentifier.HARVEST_DATE -> {
                                                if (lists.size == 1) {
                                                    val date = lists[0] as LocalDateTime

                                                    "Start Date: " + date.formatDate()
                                                } else {
                                                    val startingDate = lists[0] as LocalDateTime
                                                    val endDate = lists[1] as LocalDateTime

                                                    """
                                                        Start Date: ${startingDate.formatDate()}
                                                        End Date: ${endDate.formatDate()}
                                                    """.trimIndent()
                                                }
                                            }

                                            ApplicationIdentifier.NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_0,
                                            ApplicationIdentifier.NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_1,
                                            ApplicationIdentifier.NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_2,
                                            ApplicationIdentifier.NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_3,
                                            ApplicationIdentifier.NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_4,
                                            ApplicationIdentifier.NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_5,
                                            ApplicationIdentifier.NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_6,
                                            ApplicationIdentifier.NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_7,
                                            ApplicationIdentifier.NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_8,
                                            ApplicationIdentifier.NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_9 -> {
                                                // Shown as the country label line followed by the
                                                // processor number line. trimIndent removes the
                                                // shared leading spaces of the raw string.
                                                val iso = lists[0] as String
                                                val number = lists[1] as String

                                                val countryLabel = ISOCountryCodes.values()
                                                    .firstOrNull { country ->
                                                        iso == GS1DataParser.padThreeDigits(country.numericCode.toString())
                                                    }?.let { country ->
                                                        "${country.countryName} ($iso)"
                                                    } ?: "$iso ISO 3166 three-digit code does not match to any Country."

                                                """
                                                    $countryLabel
                                                    Number of processor: $number
                                                """.trimIndent()
                                            }

                                            // Shown as the country label, then "Postal Code: " and
                                            // the postal code on a second line.
                                            ApplicationIdentifier.SHIP_TO_POSTAL_CODE_WITH_COUNTRY -> {
                                                val iso = lists[0] as String
                                                val postalCode = lists[1] as String

                                                val countryLabel = ISOCountryCodes.values()
                                                    .firstOrNull { country ->
                                                        iso == GS1DataParser.padThreeDigits(country.numericCode.toString())
                                                    }?.let { country ->
                                                        "${country.countryName} ($iso)"
                                                    } ?: "$iso ISO 3166 three-digit code does not match to any Country."

                                                StringBuilder("")
                                                    .append(countryLabel)
                                                    .append("\nPostal Code: ")
                                                    .append(postalCode)
                                                    .toString()
                                            }

                                            else -> null
                                        }

                                        // For a list identifier not named above, or a null list,
                                        // data is null and the item is still added with that null
                                        // value.
                                        val source = IdentifierSource(key)

                                        dataItems += DataItem(description, data, source)
                                    }
                                }
                            }
                        }

                        else -> {
                            // Any other identifier format is read through getValue. A null value
                            // adds no item.
                            val value = elementString.getValue(identifierValue)

                            if (value != null) {
                                when (identifierValue) {
                                    ApplicationIdentifier.GTIN.code,
                                    ApplicationIdentifier.CONTAINED_GTIN.code -> {
                                        // The value is fetched again and padded to 14 digits. A
                                        // GTIN whose declared format is not DECIMAL is labelled
                                        // the same way as in the DECIMAL branch.
                                        elementString
                                            .getValue(identifierValue)
                                            .padGtin14()
                                            .let { gtin14Value ->
                                                val gtinLabel = ParserHelpers
                                                    .label(gtin14Value, description)

                                                val source = IdentifierSource(key)

                                                dataItems += DataItem(
                                                    gtinLabel,
                                                    gtin14Value,
                                                    source
                                                )
                                            }
                                    }
                                    ApplicationIdentifier.SSCC.code -> {
                                        // An SSCC value is padded to 18 digits before labelling.
                                        value.padGtin18().let { gtin18Value ->
                                            val gtinLabel = ParserHelpers
                                                .label(gtin18Value, description)

                                            val source = IdentifierSource(key)

                                            dataItems += DataItem(
                                                gtinLabel,
                                                gtin18Value,
                                                source
                                            )
                                        }
                                    }
                                    else -> {
                                        elementString.getValueFor(key)

                                        val source = IdentifierSource(key)

                                        dataItems += DataItem(
                                            description,
                                            value,
                                            source
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // rebuild the element string as "(AI)value" pairs
                //
                val parsedElementString = if (format != BarcodeFormat.GS1_DIGITAL_LINK_QRCODE) {
                    // The LinkedHashMap keeps the iteration order of valuesByIdentifier, so the
                    // rebuilt string lists identifiers in the order they were parsed.
                    val valuesByKey = LinkedHashMap<ApplicationIdentifier, String>()
                    elementString.valuesByIdentifier.keys.forEach { identifier ->
                        valuesByKey[identifier] = elementString.getValueFor(identifier)
                    }

                    val builder = StringBuilder()
                    for ((key, value) in valuesByKey) {
                        // Each pair is written with no separator between pairs. For example, a key
                        // with code 10 and value "ABC", followed by code 21 with "X1", gives
                        // "(10)ABC(21)X1".
                        builder.append("(" + key.code + ")" + value)
                    }
                    builder.toString()
                } else {
                    // A Digital Link keeps its URL as the parsed text instead of a rebuilt
                    // "(AI)value" string.
                    barcodeContent
                }

                // Here the third field differs from the content: it holds the rebuilt "(AI)value"
                // string, or the URL for a Digital Link.
                val result = BarcodeResult(symbologyIdentifier, barcodeContent, parsedElementString, format)
                // Unlike the plain branch, the status is derived with the ElementStrings instance
                // that produced the items.
                val resultStatus = ParserHelpers.status(elementString, result)
                BarcodeItem(result, dataItems, resultStatus)
            }
        }

        // The item list is shared: items from the first pass, such as the "URL Data" entry, come
        // before the element-string items.
        return barcodeItem
    }
}
