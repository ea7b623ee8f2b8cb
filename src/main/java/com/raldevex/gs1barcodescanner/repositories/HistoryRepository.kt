package com.raldevex.gs1barcodescanner.repositories

import barcode.scan.ScanStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.ScanData

class HistoryRepository(
    private val database: ScanStore,
    private val scope: CoroutineScope
) {
    fun deleteScan(scan: ScanData) {
        // Returns before the delete runs; callers get no completion or failure signal.
        scope.launch {
            database.deleteScan(
                scan.scanId
            )
        }
    }
}
