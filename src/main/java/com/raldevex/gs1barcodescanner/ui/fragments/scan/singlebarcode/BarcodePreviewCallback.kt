/*
 * Decodes camera preview frames for ScanSingleFragment with ZxingCpp and turns the first decoded
 * symbol into UI state. Per frame it reads the frame width, crop rectangle, rotation and enabled
 * formats from the fragment, and writes the binarizer and format list into the shared decodeHints.
 * A shared BooleanRef flips on each frame, so the binarizer alternates across frames. A new result
 * sets the scan mode and builds a BarcodeDataUiState. In INVENTORY mode the callback then
 * navigates to the inventory view; otherwise it posts a success state. Either way it then clears
 * fragment.isScanEnabled, so later frames return at once until something re-enables scanning.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.scan.singlebarcode

import android.hardware.Camera
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.barcode.BarcodeFormatMapper
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadsheetStateData
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState
import com.raldevex.gs1barcodescanner.ui.uistates.InventoryBarcodeUiState
import com.raldevex.gs1barcodescanner.ui.uistates.SymbolUiState
import com.raldevex.gs1barcodescanner.utils.SCAN_MODE
import de.markusfisch.android.zxingcpp.ZxingCpp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import scanner.ScanArguments
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class BarcodePreviewCallback(
    private val fragment: ScanSingleFragment,
    private val useLocalAverage: Ref.BooleanRef,
    private val decodeHints: ZxingCpp.DecodeHints
) : Camera.PreviewCallback {
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        // Early exit if scanning is disabled.
        if (!fragment.isScanEnabled) {
            return
        }

        // Toggle between local average and global histogram binarizer for every other frame.
        useLocalAverage.element = !useLocalAverage.element

        // Extract necessary frame metadata.
        val width = fragment.frameSize.width
        // width describes the whole frame; left, top, cropWidth and cropHeight pick the
        // decoded region.
        val left = fragment.previewRect.left
        val top = fragment.previewRect.top
        val cropWidth = fragment.previewRect.width()
        val cropHeight = fragment.previewRect.height()
        // The frame's orientation is passed to the reader as the rotation.
        val rotation = fragment.frameSize.orientation

        // The flag was flipped just above, so if it starts false the first frame uses
        // LOCAL_AVERAGE, the second GLOBAL_HISTOGRAM, and so on.
        decodeHints.binarizer = if (useLocalAverage.element) {
            ZxingCpp.Binarizer.LOCAL_AVERAGE
        } else {
            ZxingCpp.Binarizer.GLOBAL_HISTOGRAM
        }
        // joinToString uses ", " as the separator, so a set of EAN_13 and QR_CODE becomes "EAN_13,
        // QR_CODE".
        decodeHints.formats = fragment.symbologies.joinToString()
        // Decode the barcode from the given byte array data.
        val decodedBarcodes = ZxingCpp.readByteArray(
            data!!, width, left, top, cropWidth, cropHeight, rotation, decodeHints
        )

        // If no barcodes are detected, exit early.
        if (decodedBarcodes == null) {
            return
        }

        // Process the first detected barcode.
        val barcode = decodedBarcodes.first()

        // Avoid processing duplicate scans.
        if (barcode.text == fragment.lastResult) {
            // This callback never writes lastResult; it only compares against it.
            return
        }

        // Switch to ZXING scan mode.
        fragment.viewModel.scanMode.value = SCAN_MODE.SCAN_MODE_ZXING

        // Determine if content is GS1 compliant.
        val isGs1 = barcode.contentType == ZxingCpp.ContentType.GS1
        // The GS1 flag is passed alongside the reader's format so the mapped format can reflect
        // GS1 content.
        val barcodeFormat = BarcodeFormatMapper.parseFormat(barcode.format, isGs1)

        // Use the barcode's text as raw content.
        val rawContent = barcode.text
        // Resolve the symbology identifier reported by the reader.
        val parser = fragment.viewModel.parserHolder.result
        val symbologyIdentifier = barcode.symbologyIdentifier
        // The license check runs before the identifier lookup; the parser is not otherwise used
        // here.
        parser.checkLicense()
        // Identifiers absent from the map fall back to UNKNOWN.
        val symbologyIdentifierType =
            SymbologyIdentifier.identifierMap[symbologyIdentifier] ?: SymbologyIdentifier.UNKNOWN

        // The timestamp is taken at decode time and each result gets a fresh random UUID. The raw
        // text fills both the raw-content and human-readable slots.
        val barcodeDataUiState = BarcodeDataUiState(
            System.currentTimeMillis(),
            barcodeFormat,
            symbologyIdentifierType,
            UUID.randomUUID().toString(),
            rawContent,
            rawContent
        )

        Log.i(
            "CameraFragment",
            "Zxing Cpp: Symbology identifier: $symbologyIdentifierType, Raw content: $rawContent, Barcode Format: $barcodeFormat"
        )


        // With no fragment arguments, the run branch below posts the same success state as
        // non-inventory mode.
        fragment.arguments?.let { args ->
            val barcodeDataUiStates = listOf(barcodeDataUiState)
            val scanArgs = ScanArguments.fromBundle(args)
            if (scanArgs.mode == "INVENTORY") {
                val spreadsheetStateData = scanArgs.spreadsheetData
                // The cast throws if the passed spreadsheet data is not the SpreadsheetData
                // variant.
                val spreadsheetData = spreadsheetStateData as SpreadsheetStateData.SpreadsheetData
                // itemsData is replaced, not appended to, with a one-item list.
                spreadsheetData.itemsData = barcodeDataUiStates.map { barcodeDataUiState ->
                    val symbologyIdentifier = SymbolUiState.Exists(
                        barcodeDataUiState.symbologyIdentifier,
                        barcodeDataUiState.barcodeFormat
                    )
                    InventoryBarcodeUiState(
                        symbologyIdentifier,
                        barcodeDataUiState.rawContent,
                        barcodeDataUiState.humanReadableInterpretation,
                        SimpleDateFormat(
                            "d MMM. yyyy HH:mm",
                            Locale.getDefault()
                        ).format(Date(barcodeDataUiState.timestamp))
                    )
                }

                // Navigation runs in the view lifecycle scope, on the main thread, and is
                // cancelled if the view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val bundle = bundleOf(
                        "spreadsheetData" to spreadsheetData
                    )
                    fragment.requireActivity().findNavController(R.id.host_fragment).navigate(
                        R.id.action_scanSingleFragment_to_inventoryViewFragment,
                        bundle
                    )
                }
            } else {
                fragment.viewModel.barcodeUiState.value =
                    BarcodeUiState.Success(barcodeDataUiStates)
            }
        } ?: run {
            val barcodeDataUiStates = listOf(barcodeDataUiState)
            fragment.viewModel.barcodeUiState.value =
                BarcodeUiState.Success(barcodeDataUiStates)
        }

        // This runs right after the navigation coroutine is launched and before it navigates, so
        // no further frame is decoded in the meantime.
        fragment.isScanEnabled = false

    }
}
