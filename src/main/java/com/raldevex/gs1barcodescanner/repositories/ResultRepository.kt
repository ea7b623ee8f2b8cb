/*
 * Parses a raw scan into a BarcodeItem and records it in scan history. The parser is reached
 * through parser.result and receives two JSON strings read from shared preferences. The parse
 * result's hri replaces the scan's own before saving, and the save is launched in the injected
 * scope without being awaited.
 */
package com.raldevex.gs1barcodescanner.repositories

import app.startup.LicenseValidator
import app.startup.PreferencesHolder
import barcode.scan.ScannedHistoryDao
import entity.ScanEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.raldevex.gs1barcodescanner.models.ScanData
import barcode.result.BarcodeItem
import barcode.result.RawBarcode

class ResultRepository(
    private val preferences: PreferencesHolder,
    private val parser: LicenseValidator,
    private val database: ScannedHistoryDao,
    private val scope: CoroutineScope,
) {
    /**
     * This method saves to database as well
     */
    suspend fun parseBarcodeData(scan: ScanData): BarcodeItem {
        // A missing key or a null stored value falls back to "{}".
        val couponJsonString =
            preferences.prefs.getString("couponJsonString", "{}") ?: "{}"
        val varmJsonString =
            preferences.prefs.getString("varmJsonString", "{}") ?: "{}"
        val data = scan.rawContent
        val format = scan.barcodeFormat
        // A parser exception propagates to the caller here, before the launch, so nothing is
        // saved.
        val barcodeItem: BarcodeItem = parser.result.parse(
            RawBarcode(scan.symbologyIdentifier, data, format),
            couponJsonString.toString(),
            varmJsonString.toString()
        )
        val hri = barcodeItem.result.hri
        // Rebuilt so the stored entry carries the parsed hri rather than the caller's.
        val scanData = ScanData(
            scan.timestamp,
            format,
            scan.symbologyIdentifier,
            scan.scanId,
            data,
            hri
        )
        // barcodeItem is returned before this write completes.
        scope.launch {
            database.saveScan(
                ScanEntity(
                    scanData.timestamp,
                    scanData.barcodeFormat,
                    scanData.symbologyIdentifier,
                    scanData.scanId,
                    scanData.humanReadableInterpretation,
                    scanData.rawContent
                )
            )
        }
        return barcodeItem
    }
}
