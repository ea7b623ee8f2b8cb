package barcode.scan;

import binding.CheckDigitBinding;

import android.database.Cursor;

import checks.Checks;

import com.raldevex.barcodedataparser.models.BarcodeFormat;
import com.raldevex.barcodedataparser.models.SymbologyIdentifier;

import app.inventory.model.CommonUtils;

import cursors.CursorUtils;

import db.SqlQuery;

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
     * Selects the branch in call and finalize; source and resource hold different types in each
     * state.
     */
    public int state;
    public final Object source;
    public final Object resource;

    public ScanQueryTask(CheckDigitBinding binding) {
        state = 1;
        this.source = binding;
        // A count of one means the single countDown in call releases every waiter.
        resource = new CountDownLatch(1);
    }

    @Override
    public final Object call() {
        int state = this.state;
        Object source = this.source;
        Object resource = this.resource;
        switch (state) {
            case 0: {
                // The cursor is closed in finally even when a row fails, and then no partial list
                // is returned.
                Cursor cursor = CommonUtils.query(((ScanStore) source).cache, (SqlQuery) resource);
                ArrayList list;
                try {
                    int scanIdColumn = CursorUtils.columnIndex(cursor, "SCAN_ID");
                    int formatColumn = CursorUtils.columnIndex(cursor, "COLUMN_FORMAT");
                    int hriColumn = CursorUtils.columnIndex(cursor, "COLUMN_HRI");
                    int symbologyColumn = CursorUtils.columnIndex(cursor, "COLUMN_SYMBOLOGY_IDENTIFIER");
                    int dataColumn = CursorUtils.columnIndex(cursor, "COLUMN_DATA");
                    int timestampColumn = CursorUtils.columnIndex(cursor, "COLUMN_TIMESTAMP");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String scanId = cursor.isNull(scanIdColumn) ? null : cursor.getString(scanIdColumn);
                        BarcodeFormat format = ScanStore.parseFormat((ScanStore) source, cursor.getString(formatColumn));
                        String hri = cursor.isNull(hriColumn) ? null : cursor.getString(hriColumn);
                        String symbology;
                        if (cursor.isNull(symbologyColumn)) {
                            symbology = null;
                        } else {
                            symbology = cursor.getString(symbologyColumn);
                        }
                        ((ScanStore) source).database.getClass();
                        // Symbology alone goes through checkNotNull; the other text columns may
                        // read as null.
                        Checks.checkNotNull(symbology, "value");
                        SymbologyIdentifier[] identifiers = SymbologyIdentifier.values();
                        int length = identifiers.length;
                        int i = 0;
                        SymbologyIdentifier identifier;
                        // Linear search of the enum by its e field; the first match wins.
                        while (true) {
                            if (i >= length) {
                                identifier = null;
                                break;
                            }
                            identifier = identifiers[i];
                            if (Checks.areEqual(identifier.e, symbology)) {
                                break;
                            }
                            i++;
                        }
                        // An unrecognised symbology aborts the whole load, not just this row.
                        if (identifier == null) {
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value.");
                        }
                        String data = cursor.isNull(dataColumn) ? null : cursor.getString(dataColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        list.add(new ScanEntity(timestamp, format, identifier, scanId, hri, data));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            default: {
                Throwable error;
                // The latch is counted down before onCancel, so waiters are released even if the
                // callback throws.
                try {
                    ((CountDownLatch) resource).countDown();
                    ((CheckDigitBinding) source).callback.onCancel();
                    error = null;
                } catch (Exception e) {
                    throw e;
                } catch (Throwable e) {
                    error = e;
                }
                return error;
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        switch (state) {
            // A collected query task releases its SqlQuery; other states defer to the default
            // finalizer.
            case 0:
                ((SqlQuery) resource).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * The int argument is ignored; this behaves like the one-argument constructor.
     */
    public ScanQueryTask(CheckDigitBinding binding, int i) {
        this(binding);
    }

    public ScanQueryTask(ScanStore store, SqlQuery query) {
        state = 0;
        this.source = store;
        resource = query;
    }
}
