package barcode.elements

import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.view.KeyEvent
import app.inventory.model.CommonUtils
import barcode.gs1.GS1DataParser
import com.raldevex.barcodedataparser.models.ApplicationIdentifier
import emoji.EmojiEntry
import emoji.EmojiMetadata
import emoji.EmojiSpan
import emoji.EmojiTextPaint
import kotlinx.datetime.LocalDateTime
import paint.TextMeasureApi
import paint.TextMeasureCache
import parsing.DataFieldReader
import results.ElementStringResult
import util.RectPair
import java.util.LinkedHashMap

class ElementStrings {

    var hasError: Boolean = false
    var errorMessage: String? = null
    // Holds the values by key after parsing, or the glyph checker when used for emoji processing
    var valuesByKey: Any? = null
    var valuesByIdentifier: Any? = null
    private lateinit var currentElementStringResult: ElementStringResult

    // Mode 2 prepares empty value maps; any other mode leaves them unset
    constructor(mode: Int) {
        if (mode != 2) {
            hasError = false
        } else {
            valuesByKey = LinkedHashMap<Any, Any>()
            valuesByIdentifier = LinkedHashMap<Any, Any>()
        }
    }

    constructor()

    constructor(elementString: String) : this(2) {
        println("ElementStrings: Sequence: $elementString")
        // The parser cache is shared, so it is cleared first and getValueFor then only sees values
        // from this element string.
        GS1DataParser.parserCache.clear()

        val result = ElementStringResult()
        val reader = DataFieldReader(elementString)
        // Each pass either moves the reader past a matched identifier and its data, or returns an
        // error that breaks the loop, so the loop always ends.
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

        // When parsing stops on an error, the values parsed before it are still kept.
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
            // The first entry in declaration order whose code matches at the current position
            // wins. If two codes share a prefix, the one declared first is used.
            for (identifier in ApplicationIdentifier.entries) {
                if (elementString.startsWith(identifier.code!!, reader.position)) {
                    matchedIdentifier = identifier
                    GS1DataParser.currentIdentifier = identifier
                    key = elementString.substring(
                        reader.position,
                        reader.position + identifier.code.length
                    )
                    // Moves past the identifier code so the value parser starts at the data field.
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
                data = if (matchedIdentifier.format == ApplicationIdentifier.Format.CUSTOM) {
                    GS1DataParser.parseValue(matchedIdentifier, reader)
                } else {
                    GS1DataParser.parseComparable(matchedIdentifier, reader)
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

        // A null key means no identifier matched at this position. A null data value means the
        // identifier matched but its field did not parse.
        return when {
            key == null -> {
                result.hasError = true
                "Unrecognized AI at position $startPosition."
            }

            data != null -> {
                // A repeated identifier overwrites its earlier value but keeps its first insertion
                // position.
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
        // Throws if no string was parsed, or if the key is absent or its value is not a
        // LocalDateTime.
        val rawDate = currentElementStringResult.valuesByKey[identifier] as LocalDateTime
        return CommonUtils.formatDate(rawDate)
    }

    fun getValueFor(identifier: ApplicationIdentifier): String {
        // Fails when no element string has been parsed yet
        currentElementStringResult
        // Reads the shared cache, so the values come from the most recently parsed element string.
        // Throws if the code is absent.
        return GS1DataParser.parserCache[identifier.code]!! as String
    }

    fun getValue(key: String): String? {
        return currentElementStringResult.valuesByKey[key] as String?
    }

    // Glyph state: 0 = not yet checked, 1 = no glyph, 2 = has glyph
    fun hasEmojiGlyph(
        sequence: CharSequence,
        start: Int,
        end: Int,
        entry: EmojiEntry,
    ): Boolean {
        // The result is stored on the entry, so each entry is measured at most once.
        if (entry.state == 0) {
            val metadata = valuesByKey as EmojiMetadata
            val table = entry.metadataTable()
            val offset = table.readShortField(8)
            // An offset of 0 means the field is absent. That gives 0, which is never above
            // SDK_INT, so the entry is measured.
            val sdkApi = if (offset != 0) table.buffer.getShort(offset + table.offset).toInt() else 0
            val glyphChecker = metadata as EmojiTextPaint
            // Below M, entries whose stored API level is above the running one are marked as
            // having no glyph without measuring.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || sdkApi <= Build.VERSION.SDK_INT) {
                entry.state = measureGlyph(glyphChecker, sequence, start, end)
            } else {
                entry.state = 1
            }
        }
        return entry.state == 2
    }

    private fun measureGlyph(paint: EmojiTextPaint, sequence: CharSequence, start: Int, end: Int): Int {
        val localBuffer = EmojiTextPaint.stringBuilderCache
        // The builder is reused per thread, so it is emptied before use.
        if (localBuffer.get() == null) localBuffer.set(StringBuilder())
        val builder = localBuffer.get() as StringBuilder
        builder.setLength(0)
        for (i in start until end) builder.append(sequence[i])

        val inner = paint.textPaint
        val str = builder.toString()
        val available = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            TextMeasureApi.hasGlyph(inner, str)
        else {
            val len = str.length
            // A single whitespace character counts as drawable.
            if (len == 1 && Character.isWhitespace(str[0])) return 2
            val measure00 = inner.measureText("\uDB3F\uDFFD")
            val measureM = inner.measureText("m")
            val widthTotal = inner.measureText(str)
            if (widthTotal == 0f) return 1
            if (str.codePointCount(0, str.length) > 1) {
                // A multi-code-point sequence wider than two "m" widths is taken as not drawn as
                // one glyph.
                if (widthTotal > measureM * 2f) return 1
                var sum = 0f
                var i = 0
                while (i < len) {
                    val span = Character.charCount(str.codePointAt(i))
                    sum += inner.measureText(str, i, i + span)
                    i += span
                }
                // If the pieces did not merge, the total is at least their sum. For example, 10 +
                // 10 with a total of 20 gives no glyph, while a total of 12 continues.
                if (widthTotal >= sum) return 1
            }
            // A width different from the reference string's width means the sequence was drawn
            // with its own glyph.
            if (widthTotal != measure00) return 2
            val local = TextMeasureCache.rectCache
            var bounds = local.get() as RectPair<Rect, Rect>?
            if (bounds == null) {
                bounds = RectPair(Rect(), Rect())
                local.set(bounds)
            } else {
                bounds.first.setEmpty(); bounds.second.setEmpty()
            }
            // With equal widths, equal bounds mean the text rendered like the reference string.
            val placeholderBounds = bounds.first; inner.getTextBounds("\uDB3F\uDFFD", 0, 2, placeholderBounds)
            val textBounds = bounds.second; inner.getTextBounds(str, 0, len, textBounds)
            return if (placeholderBounds != textBounds) 2 else 1
        }
        return if (available) 2 else 1
    }

    companion object {
        @JvmStatic
        fun deleteSpanAtCursor(
            editable: Editable,
            event: KeyEvent,
            isForwardDelete: Boolean,
        ): Boolean {
            // Only an unmodified delete or backspace is handled.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) return false

            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)

            // Only a collapsed cursor qualifies. A value of -1 means there is no selection.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false

            val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
            if (spans.isNullOrEmpty()) return false

            for (span in spans) {
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)

                // Forward delete at the span start, backspace at the span end, or a cursor inside
                // the span removes the whole span.
                val shouldDelete =
                    (isForwardDelete && spanStart == selectionStart) ||
                            (!isForwardDelete && spanEnd == selectionStart) ||
                            (selectionStart > spanStart && selectionStart < spanEnd)

                if (shouldDelete) {
                    editable.delete(spanStart, spanEnd)
                    // Only the first matching span is removed. Returning true marks the key event
                    // as consumed.
                    return true
                }
            }

            return false
        }
    }
}
