/*
 * Parses a GS1-style element string into values stored by identifier code and by
 * ApplicationIdentifier entry. The string constructor clears the shared
 * GS1DataParser.fieldTextByCode map and then calls parseNext over one DataFieldReader until the
 * text is used up or an error message comes back. parseNext matches an identifier code at the
 * reader position and moves past it. It then lets GS1DataParser read the value from the same
 * reader. The accessors read from currentElementStringResult, which only the string constructor
 * sets, or from the shared parser map.
 */
package barcode.elements

import app.inventory.model.CommonUtils
import barcode.gs1.GS1DataParser
import com.raldevex.barcodedataparser.models.ApplicationIdentifier
import java.time.LocalDateTime
import parsing.DataFieldReader
import results.ElementStringResult
import java.util.LinkedHashMap

class ElementStrings {

    /**
     * Copied from the result after parsing; set to true when any step of parseNext fails.
     */
    var hasError: Boolean = false
    var errorMessage: String? = null
    // Hold the values by code and by identifier after parsing
    lateinit var valuesByKey: LinkedHashMap<String, Any>
    lateinit var valuesByIdentifier: LinkedHashMap<ApplicationIdentifier, Any>
    lateinit var currentElementStringResult: ElementStringResult

    // Mode 2 prepares empty value maps; any other mode leaves them unset
    constructor(mode: Int) {
        if (mode != 2) {
            hasError = false
        } else {
            valuesByKey = LinkedHashMap()
            valuesByIdentifier = LinkedHashMap()
        }
    }

    /**
     * Leaves every lateinit field unset, so the value accessors throw
     * UninitializedPropertyAccessException on an instance built this way.
     */
    constructor()

    constructor(elementString: String) : this(2) {
        println("ElementStrings: Sequence: $elementString")
        // The map lives on GS1DataParser and is shared, so clearing it here drops entries left
        // from an earlier parse before getValueFor reads it.
        GS1DataParser.fieldTextByCode.clear()

        val result = ElementStringResult()
        val reader = DataFieldReader(elementString)
        // Stops when the position reaches the text length. A successful parseNext always advances
        // past a matched code, so the loop makes progress. Any error message breaks out.
        while (reader.text.length - reader.position != 0) {
            val startPosition = reader.position
            val error = parseNext(
                result,
                reader,
                reader.text,
                startPosition,
                result.valuesByKey,
                result.valuesByIdentifier
            )
            if (error != null) {
                result.errorMessage = error
                break
            }
        }

        currentElementStringResult = result
        hasError = result.hasError
        errorMessage = result.errorMessage
        valuesByKey = result.valuesByKey
        valuesByIdentifier = result.valuesByIdentifier
    }

    private fun parseNext(
        result: ElementStringResult,
        reader: DataFieldReader,
        elementString: String,
        startPosition: Int,
        keyValues: LinkedHashMap<String, Any>,
        identifierValues: LinkedHashMap<ApplicationIdentifier, Any>,
    ): String? {

        var key: String? = null
        var matchedIdentifier: ApplicationIdentifier? = null
        var data: Any? = null

        try {
            // Entries are tried in declaration order and the first code found at the position
            // wins, so when one code is a prefix of another, the earlier entry takes it.
            for (identifier in ApplicationIdentifier.entries) {
                if (elementString.startsWith(identifier.code!!, reader.position)) {
                    matchedIdentifier = identifier
                    GS1DataParser.currentIdentifier = identifier
                    key = elementString.substring(
                        reader.position,
                        reader.position + identifier.code.length
                    )
                    reader.position += identifier.code.length
                    break
                }
            }
        } catch (e: Exception) {
            result.hasError = true
            return "Error parsing data field for AI ${key} at position ${startPosition}, ${e.message}."
        }

        if (matchedIdentifier != null) {
            try {
                // Both parser calls read from the shared reader and are expected to advance it
                // past the value.
                data = if (matchedIdentifier.format == ApplicationIdentifier.Format.CUSTOM) {
                    GS1DataParser.parseValue(matchedIdentifier, reader)
                } else {
                    GS1DataParser.parseByFormat(matchedIdentifier, reader)
                }
            } catch (e: Exception) {
                result.hasError = true
                return "Error parsing data field for AI ${key} at position ${startPosition}, ${e.message}."
            }
        }

        try {
            println("ElementStrings: Key: ${key}, Data: ${data}, Remaining length: ${elementString.length - reader.position}, Position: ${reader.position}")
        } catch (e: Exception) {
            result.hasError = true
            return "Error parsing data field for AI ${key} at position ${startPosition}, ${e.message}."
        }

        // With no matched code, the position stays put. For example, unknown text at position 0
        // gives "Unrecognized AI at position 0." and ends the loop. A match whose data comes back
        // null is also reported as an error and stores nothing.
        return when {
            key == null -> {
                result.hasError = true
                "Unrecognized AI at position $startPosition."
            }

            data != null -> {
                keyValues[key] = data
                matchedIdentifier?.let { identifierValues[it] = data }
                null
            }

            else -> {
                result.hasError = true
                "Error parsing data field for AI ${key} at position ${startPosition}."
            }
        }
    }

    fun getFormattedValue(identifier: String): String {
        // The cast throws if the key is missing or its value is not a LocalDateTime.
        val rawDate = currentElementStringResult.valuesByKey[identifier] as LocalDateTime
        return CommonUtils.formatDate(rawDate)
    }

    fun getValueFor(identifier: ApplicationIdentifier): String {
        // Fails when no element string has been parsed yet
        currentElementStringResult
        // Reads the shared parser map rather than the parse result. The !! throws if the code has
        // no entry.
        return GS1DataParser.fieldTextByCode[identifier.code]!! as String
    }

    fun getValue(key: String): String? {
        // Returns null for an absent key; a value that is not a String makes the cast throw.
        return currentElementStringResult.valuesByKey[key] as String?
    }
}
