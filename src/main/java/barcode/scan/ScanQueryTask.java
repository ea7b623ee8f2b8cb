/*
 * Runs a prepared Room query against the DAO's database and maps every returned row into a
 * ScanEntity, returning them as a list. The constructor always sets state 0, so call takes the
 * cursor path; any other state makes call return null. Each row's symbology text is matched
 * against the enum's code field, and an unknown or null value aborts the load. Finalizing in state
 * 0 releases the query instead of calling the superclass finalizer.
 */
package barcode.scan;

import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;

import com.raldevex.barcodedataparser.models.BarcodeFormat;
import com.raldevex.barcodedataparser.models.SymbologyIdentifier;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.ScanEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/*
 * State 0 loads all stored scans through the query; state 1 counts down the latch
 * and cancels the binding's callback, returning any error instead of throwing it.
 */
public final class ScanQueryTask implements Callable {
    /**
     * Chooses the branch in both call and finalize; only 0 has behaviour of its own.
     */
    public int state;
    /**
     * The DAO supplying the database, the format parser and the converter; it is cast on every
     * use.
     */
    public final Object source;
    /**
     * The query run by call and released by finalize, both in state 0.
     */
    public final Object resource;

    @Override
    public final Object call() {
        switch (state) {
            case 0: {
                Cursor cursor = DBUtil.query(((ScannedHistoryDao_Impl) source).__db, (RoomSQLiteQuery) resource, false, null);
                ArrayList list;
                try {
                    // Each lookup throws if the column name is absent, so a schema mismatch fails
                    // before any row is read.
                    int scanIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "SCAN_ID");
                    int formatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "COLUMN_FORMAT");
                    int hriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "COLUMN_HRI");
                    int symbologyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "COLUMN_SYMBOLOGY_IDENTIFIER");
                    int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "COLUMN_DATA");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "COLUMN_TIMESTAMP");
                    // Presizes the list to the row count; an empty result returns an empty list,
                    // not null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String scanId = cursor.isNull(scanIdColumn) ? null : cursor.getString(scanIdColumn);
                        // The format column is read without a null check and turned into an enum
                        // by the DAO's parser.
                        BarcodeFormat format = ScannedHistoryDao_Impl.parseFormat((ScannedHistoryDao_Impl) source, cursor.getString(formatColumn));
                        String hri = cursor.isNull(hriColumn) ? null : cursor.getString(hriColumn);
                        String symbology;
                        if (cursor.isNull(symbologyColumn)) {
                            symbology = null;
                        } else {
                            symbology = cursor.getString(symbologyColumn);
                        }
                        ((ScannedHistoryDao_Impl) source).__symbologyIdentifierConverter.getClass();
                        // A null symbology value throws here, so the null branch above never
                        // reaches the enum search.
                        Intrinsics.checkNotNull(symbology, "value");
                        SymbologyIdentifier[] identifiers = SymbologyIdentifier.values();
                        int length = identifiers.length;
                        int i = 0;
                        SymbologyIdentifier identifier;
                        // Linear search of the enum by its code field; the first match wins.
                        while (true) {
                            // Running past the last constant without a match leaves identifier
                            // null.
                            if (i >= length) {
                                identifier = null;
                                break;
                            }
                            identifier = identifiers[i];
                            if (Intrinsics.areEqual(identifier.code, symbology)) {
                                break;
                            }
                            i++;
                        }
                        // One unmatched code aborts the whole load, and the finally block still
                        // closes the cursor.
                        if (identifier == null) {
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value.");
                        }
                        String data = cursor.isNull(dataColumn) ? null : cursor.getString(dataColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        // The constructor takes the timestamp first, unlike the column order read
                        // above.
                        list.add(new ScanEntity(timestamp, format, identifier, scanId, hri, data));
                    }
                } finally {
                    // Runs whether the loop finishes or a lookup or conversion throws.
                    cursor.close();
                }
                return list;
            }
            // State 1 (a latch and a binding's callback, merged code nothing here builds) is kept
            // in ScanQueryTaskLatch.java, out of the build.
            default:
                return null;
        }
    }

    @Override
    public final void finalize() throws Throwable {
        switch (state) {
            case 0:
                ((RoomSQLiteQuery) resource).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * Needs a DAO and a query that is not yet released, because finalize releases it.
     */
    public ScanQueryTask(ScannedHistoryDao_Impl store, RoomSQLiteQuery query) {
        state = 0;
        this.source = store;
        resource = query;
    }
}
