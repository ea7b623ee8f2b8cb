/*
 * Exposes the scan history stored through the DAO as a flow of ScanData models and deletes entries
 * by scan id. Deletion is launched in the injected scope, so the call returns before the row is
 * removed.
 */
package com.raldevex.gs1barcodescanner.repositories

import barcode.scan.ScannedHistoryDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.raldevex.gs1barcodescanner.models.ScanData

class HistoryRepository(
    private val database: ScannedHistoryDao,
    private val scope: CoroutineScope
) {
    /** Every stored scan, newest first; emits again whenever the table changes. */
    fun getAllScans(): Flow<List<ScanData>> = database.getAllScans().map { scans ->
        scans.map { ScanData(it.timestamp, it.format, it.symbologyIdentifier, it.scanId, it.data, it.hri) }
    }

    /**
     * Only scanId reaches the DAO, so the other fields of scan need not match the stored row.
     */
    fun deleteScan(scan: ScanData) {
        scope.launch {
            database.deleteScan(
                scan.scanId
            )
        }
    }
}
