/*
 * Maps one scan to a Room row in scannedHistoryTable. Room takes the column names from ColumnInfo
 * rather than from the property names.
 */
package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier

/**
 * One row of scannedHistoryTable (database version 5). The properties stand in the table's column
 * order, which is the order ScanQueryTask reads them; the constructor keeps the callers' order.
 */
@Entity(tableName = "scannedHistoryTable")
class ScanEntity(
    timestamp: Long,
    format: BarcodeFormat,
    symbologyIdentifier: SymbologyIdentifier,
    scanId: String,
    hri: String,
    data: String
) {
    /**
     * SCAN_ID is the primary key, so no two rows can share a scan ID.
     */
    @PrimaryKey
    @ColumnInfo(name = "SCAN_ID")
    val scanId: String = scanId

    @ColumnInfo(name = "COLUMN_FORMAT")
    val format: BarcodeFormat = format

    @ColumnInfo(name = "COLUMN_HRI")
    val hri: String = hri

    /**
     * Per SymbologyIdentifierConverter, this identifier is written to its column as its code.
     */
    @ColumnInfo(name = "COLUMN_SYMBOLOGY_IDENTIFIER")
    val symbologyIdentifier: SymbologyIdentifier = symbologyIdentifier

    @ColumnInfo(name = "COLUMN_DATA")
    val data: String = data

    @ColumnInfo(name = "COLUMN_TIMESTAMP")
    val timestamp: Long = timestamp
}
