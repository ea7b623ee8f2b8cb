// Stand-in for markusfisch's zxing-cpp wrapper (a native decoder, not served): hands camera frames and
// bitmaps on to com.google.zxing:core and reports its result as the wrapper does, or null when nothing is found.
package de.markusfisch.android.zxingcpp

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.ResultMetadataType
import com.google.zxing.common.HybridBinarizer

object ZxingCpp {
    enum class Format {
        AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_BAR, DATA_BAR_EXPANDED, DATA_MATRIX, EAN_8, EAN_13,
        ITF, MAXICODE, MICRO_QR_CODE, PDF_417, QR_CODE, UPC_A, UPC_E
    }

    enum class Binarizer { LOCAL_AVERAGE, GLOBAL_HISTOGRAM }

    enum class TextMode { PLAIN }

    enum class ContentType { TEXT, GS1 }

    class DecodeHints(
        var tryRotate: Boolean = true,
        var tryHarder: Boolean = true,
        var tryDownscale: Boolean = true,
        var tryInvert: Boolean = true,
        var textMode: TextMode = TextMode.PLAIN,
        var maxNumberOfSymbols: Int = 255,
    ) {
        var binarizer = Binarizer.LOCAL_AVERAGE

        /** Format names joined by commas; empty means every format. */
        var formats = ""
    }

    class Result(val format: String, val contentType: ContentType, val text: String, val symbologyIdentifier: String)

    /** Decodes the crop of an NV21 (or any Y-first) frame whose rows are rowStride bytes long, turned by rotation degrees. */
    fun readByteArray(
        yuvData: ByteArray, rowStride: Int, cropLeft: Int, cropTop: Int, cropWidth: Int, cropHeight: Int,
        rotation: Int, decodeHints: DecodeHints,
    ): List<Result>? = read(
        rotate(PlanarYUVLuminanceSource(yuvData, rowStride, yuvData.size * 2 / 3 / rowStride,
            cropLeft, cropTop, cropWidth, cropHeight, false), rotation), decodeHints
    )

    fun readBitmap(
        bitmap: Bitmap, cropLeft: Int, cropTop: Int, cropWidth: Int, cropHeight: Int,
        rotation: Int, decodeHints: DecodeHints,
    ): List<Result>? {
        val pixels = IntArray(cropWidth * cropHeight)
        bitmap.getPixels(pixels, 0, cropWidth, cropLeft, cropTop, cropWidth, cropHeight)
        return read(rotate(RGBLuminanceSource(cropWidth, cropHeight, pixels), rotation), decodeHints)
    }

    /** With tryRotate, a source where nothing is found is tried again turned by 90 degrees. */
    private fun read(source: LuminanceSource, decodeHints: DecodeHints): List<Result>? =
        decode(source, decodeHints) ?: if (decodeHints.tryRotate) decode(rotate(source, 90), decodeHints) else null

    private fun decode(source: LuminanceSource, decodeHints: DecodeHints): List<Result>? {
        val hints = HashMap<DecodeHintType, Any>()
        val formats = decodeHints.formats.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            .mapNotNull { zxingFormat(Format.valueOf(it)) }
        if (formats.isNotEmpty()) hints[DecodeHintType.POSSIBLE_FORMATS] = formats
        if (decodeHints.tryHarder) hints[DecodeHintType.TRY_HARDER] = true
        // GS1-128 text then starts with "]C1" and keeps its separators as GS characters.
        hints[DecodeHintType.ASSUME_GS1] = true
        val sources = if (decodeHints.tryInvert) listOf(source, source.invert()) else listOf(source)
        for (luminance in sources) {
            val binarizer = if (decodeHints.binarizer == Binarizer.LOCAL_AVERAGE) HybridBinarizer(luminance)
            else GlobalHistogramBinarizer(luminance)
            try {
                return listOf(result(MultiFormatReader().decode(BinaryBitmap(binarizer), hints)))
            } catch (e: ReaderException) {
                // try the next source
            }
        }
        return null
    }

    private fun result(result: com.google.zxing.Result): Result {
        val id = result.resultMetadata?.get(ResultMetadataType.SYMBOLOGY_IDENTIFIER) as String? ?: ""
        // zxing-cpp gives GS1 data without the "]C1" or leading GS that zxing core puts before it,
        // and DataBar Expanded as an element string, where zxing core gives "(01)...(10)...".
        val gs1 = id in setOf("]C1", "]d2", "]Q3", "]e0")
        val text = when {
            result.barcodeFormat == BarcodeFormat.RSS_EXPANDED -> elementString(result.text)
            gs1 -> result.text.removePrefix("]C1").removePrefix("\u001d")
            else -> result.text
        }
        val format = when (result.barcodeFormat) {
            BarcodeFormat.RSS_14 -> Format.DATA_BAR.name
            BarcodeFormat.RSS_EXPANDED -> Format.DATA_BAR_EXPANDED.name
            else -> result.barcodeFormat.name
        }
        return Result(format, if (gs1) ContentType.GS1 else ContentType.TEXT, text, id)
    }

    /** AIs and their data with the brackets gone, a GS after each field but the last whose length is not predefined. */
    private fun elementString(bracketed: String): String {
        val ais = Regex("""\((\d{2,4})\)""").findAll(bracketed).toList()
        return ais.mapIndexed { i, ai ->
            val data = bracketed.substring(ai.range.last + 1, ais.getOrNull(i + 1)?.range?.first ?: bracketed.length)
            val separator = if (i < ais.lastIndex && ai.groupValues[1].take(2) !in PREDEFINED_LENGTH) "\u001d" else ""
            ai.groupValues[1] + data + separator
        }.joinToString("")
    }

    /** The first two digits of the AIs whose fields have a length that GS1 predefines. */
    private val PREDEFINED_LENGTH = setOf(
        "00", "01", "02", "03", "04", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
        "31", "32", "33", "34", "35", "36", "41"
    )

    private fun zxingFormat(format: Format): BarcodeFormat? = when (format) {
        Format.DATA_BAR -> BarcodeFormat.RSS_14
        Format.DATA_BAR_EXPANDED -> BarcodeFormat.RSS_EXPANDED
        Format.MICRO_QR_CODE -> null
        else -> BarcodeFormat.valueOf(format.name)
    }

    /** The source turned clockwise by rotation degrees (0, 90, 180 or 270). */
    private fun rotate(source: LuminanceSource, rotation: Int): LuminanceSource {
        val turns = (rotation / 90 % 4 + 4) % 4
        if (turns == 0) return source
        val width = source.width
        val height = source.height
        val matrix = source.matrix
        val newWidth = if (turns == 2) width else height
        val newHeight = if (turns == 2) height else width
        val turned = ByteArray(width * height)
        for (y in 0 until height) for (x in 0 until width) {
            val index = when (turns) {
                1 -> x * newWidth + (height - 1 - y)
                2 -> (height - 1 - y) * newWidth + (width - 1 - x)
                else -> (width - 1 - x) * newWidth + y
            }
            turned[index] = matrix[y * width + x]
        }
        return PlanarYUVLuminanceSource(turned, newWidth, newHeight, 0, 0, newWidth, newHeight, false)
    }
}
