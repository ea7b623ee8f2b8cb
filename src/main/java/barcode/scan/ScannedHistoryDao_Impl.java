/*
 * Carries out ScannedHistoryDao against AppDatabase. saveScan and deleteScan run through Room's
 * coroutine helper inside a transaction, while getAllScans builds a Flow that runs the
 * timestamp-ordered query again when scannedHistoryTable changes. The insertion adapter and the
 * shared delete statement are built once in the constructor and reused by every call. Each
 * ScanEntity is written with its format as the enum constant's name and its symbology identifier
 * turned into a string by the converter; parseFormat reads a stored name back into a format.
 */
package barcode.scan;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raldevex.barcodedataparser.models.BarcodeFormat;

import converter.SymbologyIdentifierConverter;

import com.raldevex.gs1barcodescanner.room.AppDatabase;

import entity.ScanEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ScannedHistoryDao_Impl implements ScannedHistoryDao {
    public final AppDatabase __db;
    public final SymbologyIdentifierConverter __symbologyIdentifierConverter = new SymbologyIdentifierConverter(27);
    public final EntityInsertionAdapter<ScanEntity> __insertionAdapterOfScanEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteScan;

    public ScannedHistoryDao_Impl(AppDatabase appDatabase) {
        this.__db = appDatabase;
        // Both helpers get the same AppDatabase that queries reach through __db.
        this.__insertionAdapterOfScanEntity = new EntityInsertionAdapter<ScanEntity>(appDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE is what gives saveScan its REPLACE strategy: a row with an
                // existing SCAN_ID is replaced as a whole. The six columns line up with bind
                // indices 1 to 6 below.
                return "INSERT OR REPLACE INTO `scannedHistoryTable` (`SCAN_ID`,`COLUMN_FORMAT`,`COLUMN_HRI`,`COLUMN_SYMBOLOGY_IDENTIFIER`,`COLUMN_DATA`,`COLUMN_TIMESTAMP`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ScanEntity scan) {
                // Indices are 1-based and follow the column order of createQuery, so adding or
                // moving a column means changing both together.
                statement.bindString(1, scan.getScanId());
                // The format is stored as its exact constant name, for example EAN_13 as "EAN_13",
                // which is the text parseFormat compares against.
                statement.bindString(2, scan.getFormat().name());
                statement.bindString(3, scan.getHri());
                statement.bindString(4, __symbologyIdentifierConverter.fromSymbologyIdentifier(scan.getSymbologyIdentifier()));
                statement.bindString(5, scan.getData());
                // The timestamp is bound as a long; getAllScans sorts on this column, descending.
                statement.bindLong(6, scan.getTimestamp());
            }
        };
        this.__preparedStmtOfDeleteScan = new SharedSQLiteStatement(appDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM scannedHistoryTable WHERE SCAN_ID = ?";
            }
        };
    }

    @Override
    public Object saveScan(ScanEntity scan, Continuation<? super Unit> continuation) {
        // Passing true runs the block as a transaction on Room's executor, and the calling
        // coroutine suspends until the block finishes.
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                __insertionAdapterOfScanEntity.insert(scan);
                // The transaction is marked successful only after the insert returns. If insert
                // throws, endTransaction in finally rolls it back and the exception reaches the
                // caller.
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object deleteScan(String scanId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, () -> {
            // acquire hands out the shared compiled statement. The release in finally returns it
            // on every path, including when the delete throws.
            SupportSQLiteStatement statement = __preparedStmtOfDeleteScan.acquire();
            statement.bindString(1, scanId);
            __db.beginTransaction();
            try {
                // An id with no row deletes nothing and raises no error.
                statement.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
                __preparedStmtOfDeleteScan.release(statement);
            }
        }, continuation);
    }

    @Override
    public Flow<List<ScanEntity>> getAllScans() {
        // The query has no bind arguments, hence 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM scannedHistoryTable ORDER BY COLUMN_TIMESTAMP DESC", 0);
        // false means the query is not run inside a transaction. The table-name array tells Room
        // which table to watch before running the query again.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"scannedHistoryTable"}, new ScanQueryTask(this, query));
    }

    /**
     * Maps a stored name to its BarcodeFormat by exact, case-sensitive match; null gives null, and
     * any other name throws, naming the value. A format missing here makes rows holding it fail to
     * load.
     */
    public static BarcodeFormat parseFormat(ScannedHistoryDao_Impl dao, String value) {
        // A null store fails here with NullPointerException before the name is checked.
        dao.getClass();
        if (value == null) {
            return null;
        }
        if (value.equals("ITF_14")) {
            return BarcodeFormat.ITF_14;
        }
        if (value.equals("RSS_14")) {
            return BarcodeFormat.RSS_14;
        }
        if (value.equals("RSS_EXPANDED")) {
            return BarcodeFormat.RSS_EXPANDED;
        }
        if (value.equals("DATA_MATRIX")) {
            return BarcodeFormat.DATA_MATRIX;
        }
        if (value.equals("GS1_QRCODE")) {
            return BarcodeFormat.GS1_QRCODE;
        }
        if (value.equals("CODE_128")) {
            return BarcodeFormat.CODE_128;
        }
        if (value.equals("ITF")) {
            return BarcodeFormat.ITF;
        }
        if (value.equals("PDF_417")) {
            return BarcodeFormat.PDF_417;
        }
        if (value.equals("AZTEC")) {
            return BarcodeFormat.AZTEC;
        }
        if (value.equals("EAN_8")) {
            return BarcodeFormat.EAN_8;
        }
        if (value.equals("UPC_A")) {
            return BarcodeFormat.UPC_A;
        }
        if (value.equals("UPC_E")) {
            return BarcodeFormat.UPC_E;
        }
        if (value.equals("GS1_DIGITAL_LINK_QRCODE")) {
            return BarcodeFormat.GS1_DIGITAL_LINK_QRCODE;
        }
        if (value.equals("UNKNOWN")) {
            return BarcodeFormat.UNKNOWN;
        }
        if (value.equals("GS1_128")) {
            return BarcodeFormat.GS1_128;
        }
        if (value.equals("GS1_DATAMATRIX")) {
            return BarcodeFormat.GS1_DATAMATRIX;
        }
        if (value.equals("MAXICODE")) {
            return BarcodeFormat.MAXICODE;
        }
        if (value.equals("QR_CODE")) {
            return BarcodeFormat.QR_CODE;
        }
        if (value.equals("UPC_EAN_EXTENSION")) {
            return BarcodeFormat.UPC_EAN_EXTENSION;
        }
        if (value.equals("CODABAR")) {
            return BarcodeFormat.CODABAR;
        }
        if (value.equals("CODE_39")) {
            return BarcodeFormat.CODE_39;
        }
        if (value.equals("CODE_93")) {
            return BarcodeFormat.CODE_93;
        }
        if (value.equals("EAN_13")) {
            return BarcodeFormat.EAN_13;
        }
        // Only exact constant names reach a return; "qr_code", for example, ends here.
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
}
