/*
 * Decides whether the paint can draw a character sequence as one glyph, and deletes a whole emoji
 * span on backspace or forward delete. hasEmojiGlyph reads an API level from the entry's metadata
 * table, then asks measureGlyph. measureGlyph uses TextMeasureApi.hasGlyph on M and later, and on
 * older versions compares widths and bounds with a reference string. Both steps reuse per-thread
 * caches for the builder and the rectangles. deleteSpanAtCursor is static and does not use
 * valuesByKey.
 */
package barcode.elements

import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.view.KeyEvent
import emoji.EmojiEntry
import emoji.EmojiMetadata
import emoji.EmojiSpan
import emoji.EmojiTextPaint
import paint.TextMeasureApi
import paint.TextMeasureCache
import util.RectPair

/**
 * Emoji glyph checks (emoji2 library internals) that stood in ElementStrings; nothing calls them.
 * Kept out of the build.
 */
class ElementStringsEmoji {

    /**
     * valuesByKey must hold an object that is both EmojiMetadata and EmojiTextPaint before an
     * unchecked entry is tested. Null or any other type makes the casts below throw.
     */
    var valuesByKey: Any? = null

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
            // The offset read here is relative to the table, which is why table.offset is added
            // before the short is read.
            val offset = table.readShortField(8)
            // An offset of 0 means the field is absent. That gives 0, which is never above
            // SDK_INT, so the entry is measured.
            val sdkApi = if (offset != 0) table.buffer.getShort(offset + table.offset).toInt() else 0
            val glyphChecker = metadata as EmojiTextPaint
            // Below M, entries whose stored API level is above the running one are marked as
            // having no glyph without measuring.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || sdkApi <= Build.VERSION.SDK_INT) {
                // From M on, every unchecked entry is measured, whatever its stored level.
                entry.state = measureGlyph(glyphChecker, sequence, start, end)
            } else {
                entry.state = 1
            }
        }
        // Only state 2 counts as a glyph, so states 0 and 1 both give false.
        return entry.state == 2
    }

    /**
     * Returns 2 when the sequence draws as a glyph and 1 when it does not. These are the values
     * hasEmojiGlyph stores.
     */
    private fun measureGlyph(paint: EmojiTextPaint, sequence: CharSequence, start: Int, end: Int): Int {
        val localBuffer = EmojiTextPaint.stringBuilderCache
        // The builder is reused per thread, so it is emptied before use.
        if (localBuffer.get() == null) localBuffer.set(StringBuilder())
        val builder = localBuffer.get() as StringBuilder
        builder.setLength(0)
        // Only chars from start up to end are copied, so end must not exceed the sequence's
        // length.
        for (i in start until end) builder.append(sequence[i])

        val inner = paint.textPaint
        val str = builder.toString()
        val available = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            TextMeasureApi.hasGlyph(inner, str)
        else {
            val len = str.length
            // A single whitespace character counts as drawable.
            if (len == 1 && Character.isWhitespace(str[0])) return 2
            // Both reference widths are measured before the early returns and used only in the
            // checks below.
            val measure00 = inner.measureText("\uDB3F\uDFFD")
            val measureM = inner.measureText("m")
            val widthTotal = inner.measureText(str)
            // A sequence that takes no width is treated as having no glyph.
            if (widthTotal == 0f) return 1
            if (str.codePointCount(0, str.length) > 1) {
                // A multi-code-point sequence wider than two "m" widths is taken as not drawn as
                // one glyph.
                if (widthTotal > measureM * 2f) return 1
                var sum = 0f
                var i = 0
                // Each code point is measured alone, stepping by its char count so surrogate pairs
                // stay whole.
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
            // The rectangle pair is reused per thread. An existing pair is emptied first, so old
            // bounds never enter the comparison.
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
        // On M and later, the result rests only on hasGlyph.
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

            // With a collapsed cursor, only EmojiSpan instances that touch or cover that position
            // are returned.
            val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
            if (spans.isNullOrEmpty()) return false

            for (span in spans) {
                // Example: for a span at 4..6, backspace at 6, forward delete at 4, or either key
                // at 5 removes the span. A cursor at 3 removes nothing.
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
