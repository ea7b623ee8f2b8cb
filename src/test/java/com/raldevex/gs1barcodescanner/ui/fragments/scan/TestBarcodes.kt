/*
 * Builds the synthetic inputs that the scan tests feed the app: zxing and okapibarcode render
 * barcodes to BitMatrix, and nv21 and pixels paint a matrix, dark modules only, onto a white
 * camera frame or an ARGB image at a chosen offset. addBackCamera registers the camera that the
 * scan screen opens.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.scan

import android.hardware.Camera
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import org.robolectric.shadows.ShadowCamera
import uk.org.okapibarcode.backend.DataBarExpanded
import uk.org.okapibarcode.backend.HumanReadableLocation

/** Barcodes rendered with zxing's writers into camera frames and images, and the other pieces of the scan tests. */
object TestBarcodes {
    const val EAN_13 = "4006381333931"

    /** (01)09501101530003(17)251231(10)ABC123 as GS1-128 element string. */
    const val GS1_128 = "01095011015300031725123110ABC123"

    fun ean13(): BitMatrix = encode(EAN_13, BarcodeFormat.EAN_13)

    /** Code 128 starting with FNC1 (the writer's escape \u00f1), which makes it GS1-128. */
    fun gs1128(): BitMatrix = encode("\u00f1" + GS1_128, BarcodeFormat.CODE_128, 560, 80)

    /**
     * The writer returns a matrix of at least width x height, and the default 220 x 80 is what the
     * scan tests' offsets are sized for.
     */
    fun encode(text: String, format: BarcodeFormat, width: Int = 220, height: Int = 80): BitMatrix =
        MultiFormatWriter().encode(text, format, width, height)

    /** GS1 DataBar Expanded of an element string written "[01]...[10]...", two pixels a module, drawn by okapibarcode. */
    fun dataBarExpanded(content: String): BitMatrix {
        // With humanReadableLocation set to NONE, no text is drawn under the bars, so the
        // rectangles hold only the symbol.
        val symbol = DataBarExpanded().apply { humanReadableLocation = HumanReadableLocation.NONE; setContent(content) }
        // Every okapibarcode rectangle is scaled by two and truncated to whole pixels, so one
        // module becomes two pixels in both directions.
        return BitMatrix(symbol.width * 2, symbol.height * 2).apply {
            for (r in symbol.rectangles) setRegion((r.x * 2).toInt(), (r.y * 2).toInt(), (r.width * 2).toInt(), (r.height * 2).toInt())
        }
    }

    /** A white frame of width x height (NV21: the grey image, then neutral colour) with each barcode at its (left, top). */
    fun nv21(width: Int, height: Int, vararg barcodes: Triple<BitMatrix, Int, Int>): ByteArray {
        // NV21 holds width x height luma bytes followed by half as many interleaved chroma bytes,
        // so 640 x 480 gives 307200 + 153600 = 460800; 128 is neutral chroma throughout.
        val frame = ByteArray(width * height * 3 / 2) { 128.toByte() }
        // Only the luma plane is set to 255, so the frame reads as white and each barcode is drawn
        // in luma alone.
        for (i in 0 until width * height) frame[i] = 255.toByte()
        for ((matrix, left, top) in barcodes) {
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                // The index is row-major with no bounds check: a barcode wider than the space to
                // the right of left wraps into the next row, and one past the last row throws.
                if (matrix[x, y]) frame[(top + y) * width + left + x] = 0
            }
        }
        return frame
    }

    /** ARGB pixels of a white image of width x height with the barcode at (left, top). */
    fun pixels(width: Int, height: Int, matrix: BitMatrix?, left: Int, top: Int): IntArray {
        // -1 is 0xFFFFFFFF, opaque white.
        val pixels = IntArray(width * height) { -1 }
        if (matrix != null) for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            // Dark modules become opaque black; the same row-major indexing without bounds checks
            // applies as in nv21.
            if (matrix[x, y]) pixels[(top + y) * width + left + x] = 0xFF000000.toInt()
        }
        return pixels
    }

    fun addBackCamera() {
        // The camera is added with id 0 as a back-facing camera.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }
}
