package barcode.scan;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raldevex.barcodedataparser.models.BarcodeFormat;

import converter.SymbologyIdentifierHolder;

import com.raldevex.gs1barcodescanner.room.AppDatabase;

import entity.ScanEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ScanStore implements ScannedHistoryDao {
    public final AppDatabase cache;
    public final SymbologyIdentifierHolder database = new SymbologyIdentifierHolder(27);
    public final EntityInsertionAdapter<ScanEntity> scanLoader;
    public final SharedSQLiteStatement formatReader;

    public ScanStore(AppDatabase appDatabase) {
        this.cache = appDatabase;
        // Both helpers get the same AppDatabase that queries reach through cache.
        this.scanLoader = new EntityInsertionAdapter<ScanEntity>(appDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `scannedHistoryTable` (`SCAN_ID`,`COLUMN_FORMAT`,`COLUMN_HRI`,`COLUMN_SYMBOLOGY_IDENTIFIER`,`COLUMN_DATA`,`COLUMN_TIMESTAMP`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ScanEntity scan) {
                statement.bindString(1, scan.getScanId());
                statement.bindString(2, scan.getFormat().name());
                statement.bindString(3, scan.getHri());
                statement.bindString(4, database.fromSymbologyIdentifier(scan.getSymbologyIdentifier()));
                statement.bindString(5, scan.getData());
                statement.bindLong(6, scan.getTimestamp());
            }
        };
        this.formatReader = new SharedSQLiteStatement(appDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM scannedHistoryTable WHERE SCAN_ID = ?";
            }
        };
    }

    @Override
    public Object saveScan(ScanEntity scan, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(cache, true, () -> {
            cache.beginTransaction();
            try {
                scanLoader.insert(scan);
                cache.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                cache.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object deleteScan(String scanId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(cache, true, () -> {
            SupportSQLiteStatement statement = formatReader.acquire();
            statement.bindString(1, scanId);
            cache.beginTransaction();
            try {
                statement.executeUpdateDelete();
                cache.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                cache.endTransaction();
                formatReader.release(statement);
            }
        }, continuation);
    }

    @Override
    public Flow<List<ScanEntity>> getAllScans() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM scannedHistoryTable ORDER BY COLUMN_TIMESTAMP DESC", 0);
        return CoroutinesRoom.createFlow(cache, false, new String[]{"scannedHistoryTable"}, new ScanQueryTask(this, query));
    }

    /**
     * Maps a stored name to its BarcodeFormat by exact, case-sensitive match; null gives null, and
     * any other name throws, naming the value. A format missing here makes rows holding it fail to
     * load.
     */
    public static BarcodeFormat parseFormat(ScanStore scanStore, String str) {
        // A null store fails here with NullPointerException before the name is checked.
        scanStore.getClass();
        if (str == null) {
            return null;
        }
        if (str.equals("ITF_14")) {
            return BarcodeFormat.ITF_14;
        }
        if (str.equals("RSS_14")) {
            return BarcodeFormat.RSS_14;
        }
        if (str.equals("RSS_EXPANDED")) {
            return BarcodeFormat.RSS_EXPANDED;
        }
        if (str.equals("DATA_MATRIX")) {
            return BarcodeFormat.DATA_MATRIX;
        }
        if (str.equals("GS1_QRCODE")) {
            return BarcodeFormat.GS1_QRCODE;
        }
        if (str.equals("CODE_128")) {
            return BarcodeFormat.CODE_128;
        }
        if (str.equals("ITF")) {
            return BarcodeFormat.ITF;
        }
        if (str.equals("PDF_417")) {
            return BarcodeFormat.PDF_417;
        }
        if (str.equals("AZTEC")) {
            return BarcodeFormat.AZTEC;
        }
        if (str.equals("EAN_8")) {
            return BarcodeFormat.EAN_8;
        }
        if (str.equals("UPC_A")) {
            return BarcodeFormat.UPC_A;
        }
        if (str.equals("UPC_E")) {
            return BarcodeFormat.UPC_E;
        }
        if (str.equals("GS1_DIGITAL_LINK_QRCODE")) {
            return BarcodeFormat.GS1_DIGITAL_LINK_QRCODE;
        }
        if (str.equals("UNKNOWN")) {
            return BarcodeFormat.UNKNOWN;
        }
        if (str.equals("GS1_128")) {
            return BarcodeFormat.GS1_128;
        }
        if (str.equals("GS1_DATAMATRIX")) {
            return BarcodeFormat.GS1_DATAMATRIX;
        }
        if (str.equals("MAXICODE")) {
            return BarcodeFormat.MAXICODE;
        }
        if (str.equals("QR_CODE")) {
            return BarcodeFormat.QR_CODE;
        }
        if (str.equals("UPC_EAN_EXTENSION")) {
            return BarcodeFormat.UPC_EAN_EXTENSION;
        }
        if (str.equals("CODABAR")) {
            return BarcodeFormat.CODABAR;
        }
        if (str.equals("CODE_39")) {
            return BarcodeFormat.CODE_39;
        }
        if (str.equals("CODE_93")) {
            return BarcodeFormat.CODE_93;
        }
        if (str.equals("EAN_13")) {
            return BarcodeFormat.EAN_13;
        }
        // Only exact constant names reach a return; "qr_code", for example, ends here.
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
    }
}
