/*
 * Turns an image picked from the gallery into a scan result. The result's URI is opened through
 * the content resolver and decoded to a bitmap. ZxingCpp then reads the bitmap with the fragment's
 * decode hints, narrowed to its selected formats. The first barcode found is wrapped as a
 * BarcodeDataUiState, and its format and symbology are mapped to the parser's types. Writing
 * barcodeUiState comes last, after scanMode is set, so anything observing it sees the ZXing mode
 * already in place.
 */
package app.scan

import android.app.Activity
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.barcode.BarcodeFormatMapper
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.gs1barcodescanner.ui.fragments.scan.ScanFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState
import com.raldevex.gs1barcodescanner.utils.SCAN_MODE
import de.markusfisch.android.zxingcpp.ZxingCpp
import java.util.UUID

/**
 * The picked image's result (kind 2: the scan screen's gallery pick): decodes the image with the
 * selected symbologies and publishes the barcode as a camera scan does, so the result screen opens.
 * A cancelled pick, an unreadable image or one without a barcode leaves the scan screen as it is.
 */
class GalleryPickCallback(val kind: Int, val fragment: ScanFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data
        if (result.resultCode != Activity.RESULT_OK || uri == null) return
        // openInputStream can give null, and decodeStream gives null for data it cannot decode.
        // Either case returns early, and use closes the stream.
        val bitmap = fragment.requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        val decodeHints = fragment.decodeHints
        // formats becomes the selected formats joined with the default ", " separator.
        decodeHints.formats = fragment.getSelectedFormats().joinToString()
        // The whole bitmap is read with rotation 0. A null result returns early, and only the
        // first barcode is kept.
        val barcode = ZxingCpp.readBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, 0, decodeHints)?.first() ?: return
        val viewModel = fragment.getScanViewModel()
        viewModel.scanMode.value = SCAN_MODE.SCAN_MODE_ZXING
        val barcodeFormat = BarcodeFormatMapper.parseFormat(barcode.format, barcode.contentType == ZxingCpp.ContentType.GS1)
        val symbologyIdentifier = SymbologyIdentifier.identifierMap[barcode.symbologyIdentifier] ?: SymbologyIdentifier.UNKNOWN
        // barcode.text fills both of the last two fields.
        val scan = BarcodeDataUiState(
            System.currentTimeMillis(), barcodeFormat, symbologyIdentifier, UUID.randomUUID().toString(), barcode.text, barcode.text
        )
        viewModel.barcodeUiState.value = BarcodeUiState.Success(listOf(scan))
    }
}
