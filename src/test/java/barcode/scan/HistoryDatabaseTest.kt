/*
 * Opens the real Room history database under Robolectric, using the file name HISTORYDB, and
 * checks what lands in SQLite. One test saves a scan through the DAO and reads the raw columns
 * back. The other writes an old file by hand first, so Room's first open must migrate it and keep
 * its row.
 */
package barcode.scan

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.migration.DatabaseMigration
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.gs1barcodescanner.room.AppDatabase
import entity.ScanEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The history database as KoinDefinitions builds it: DAO, converters and the 3→5 migration. */
@RunWith(RobolectricTestRunner::class)
class HistoryDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This stays null until open runs; the ?. lets a test that failed earlier still tear down.
     */
    private var db: AppDatabase? = null

    /**
     * With the destructive fallback, a missing migration path would drop the table, so the row
     * kept in the second test shows that a path exists.
     */
    private fun open(): AppDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "HISTORYDB")
        .addMigrations(DatabaseMigration(7), DatabaseMigration(8), DatabaseMigration(9))
        .fallbackToDestructiveMigration()
        .build().also { db = it }

    @After fun close() { db?.close(); stopKoin() }

    @Test fun storesSymbologyByItsCodeAndFormatByName() = runBlocking<Unit> {
        val dao = open().getScannedHistoryDao()
        dao.saveScan(ScanEntity(5, BarcodeFormat.GS1_DATAMATRIX, SymbologyIdentifier.d2, "x", "h", "d"))
        // Raw SQL skips the converters and exposes the stored forms: the format's enum name and
        // the symbology's code string.
        db!!.openHelper.readableDatabase.query("SELECT COLUMN_FORMAT, COLUMN_SYMBOLOGY_IDENTIFIER FROM scannedHistoryTable").use {
            it.moveToFirst()
            assertEquals("GS1_DATAMATRIX", it.getString(0))
            assertEquals(SymbologyIdentifier.d2.code, it.getString(1))
        }
        // Format names must match exactly, so the lower-case qr_code throws.
        assertThrows(IllegalArgumentException::class.java) { ScannedHistoryDao_Impl.parseFormat(dao as ScannedHistoryDao_Impl, "qr_code") }
    }

    @Test fun migratesAVersion3FileKeepingItsRows() = runBlocking<Unit> {
        // Creates the databases folder, then the file at the very path Room will open.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("HISTORYDB").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE scannedHistoryTable (SCAN_ID TEXT PRIMARY KEY NOT NULL,COLUMN_FORMAT TEXT NOT NULL,COLUMN_DISPLAY_FORMAT TEXT NOT NULL,COLUMN_HRI TEXT NOT NULL,COLUMN_SYMBOLOGY_IDENTIFIER TEXT NOT NULL,COLUMN_DATA TEXT NOT NULL,COLUMN_TIMESTAMP INTEGER NOT NULL)")
            it.execSQL("INSERT INTO scannedHistoryTable VALUES ('old', 'EAN_8', 'EAN-8', '96385074', ?, '96385074', 42)", arrayOf(SymbologyIdentifier.E4.code))
            // user_version 3 makes Room treat the file as old and migrate it on first open.
            it.version = 3
        }
        // Taking the first emission is what opens the database and runs the migration.
        val scans = open().getScannedHistoryDao().getAllScans().first()
        assertEquals(1, scans.size)
        assertEquals(BarcodeFormat.EAN_8, scans[0].format)
        assertEquals(SymbologyIdentifier.E4, scans[0].symbologyIdentifier)
        assertEquals(42L, scans[0].timestamp)
    }
}
