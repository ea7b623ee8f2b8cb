/*
 * Room DAO for the scan history. saveScan inserts or replaces a row by scanId, deleteScan removes
 * one, and getAllScans streams every row, newest timestamp first, emitting again whenever the
 * table changes.
 */
package barcode.scan

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.ScanEntity
import kotlinx.coroutines.flow.Flow

/**
 * The DAO of scannedHistoryTable; ScannedHistoryDao_Impl is its generated implementation. Saving a scanId that
 * is already stored (a past scan opened from the history) replaces that row.
 */
@Dao
interface ScannedHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveScan(scan: ScanEntity)

    @Query("DELETE FROM scannedHistoryTable WHERE SCAN_ID = :scanId")
    suspend fun deleteScan(scanId: String)

    @Query("SELECT * FROM scannedHistoryTable ORDER BY COLUMN_TIMESTAMP DESC")
    fun getAllScans(): Flow<List<ScanEntity>>
}
