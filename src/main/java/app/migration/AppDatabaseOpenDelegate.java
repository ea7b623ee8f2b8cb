/*
 * Tells Room's open helper how to create, drop and verify the one table of AppDatabase. Creating
 * writes scannedHistoryTable plus the identity row in room_master_table. Validation, which Room
 * runs after creating or migrating, builds the expected column set and compares it with what the
 * database reports. onOpen passes each opened database on to AppDatabase, and onPreMigrate clears
 * FTS sync triggers before the migration steps run.
 */
package app.migration;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.raldevex.gs1barcodescanner.room.AppDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The open helper's delegate for AppDatabase (version 5): creates, drops and validates
 * scannedHistoryTable and writes the identity hash. The kind argument selects nothing.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    public final AppDatabase database;

    public AppDatabaseOpenDelegate(AppDatabase database, int version, int kind) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Six NOT NULL columns with SCAN_ID as the text primary key; onValidateSchema must
        // describe exactly this shape.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scannedHistoryTable` (`SCAN_ID` TEXT NOT NULL, `COLUMN_FORMAT` TEXT NOT NULL, `COLUMN_HRI` TEXT NOT NULL, `COLUMN_SYMBOLOGY_IDENTIFIER` TEXT NOT NULL, `COLUMN_DATA` TEXT NOT NULL, `COLUMN_TIMESTAMP` INTEGER NOT NULL, PRIMARY KEY(`SCAN_ID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this stored hash with the one its open helper expects and refuses to open
        // on a mismatch, so a schema change needs a new hash here as well.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91b7cb2573a5415d25f7ca4122313c76')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // room_master_table is left in place; createAllTables later rewrites its row with INSERT
        // OR REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `scannedHistoryTable`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onDatabaseOpened(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(6);
        // The arguments are name, type, NOT NULL, primary-key position (1 for SCAN_ID and 0 for
        // columns outside the key), no default value, and origin.
        columns.put("SCAN_ID", new TableInfo.Column("SCAN_ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("COLUMN_FORMAT", new TableInfo.Column("COLUMN_FORMAT", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("COLUMN_HRI", new TableInfo.Column("COLUMN_HRI", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("COLUMN_SYMBOLOGY_IDENTIFIER", new TableInfo.Column("COLUMN_SYMBOLOGY_IDENTIFIER", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("COLUMN_DATA", new TableInfo.Column("COLUMN_DATA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("COLUMN_TIMESTAMP", new TableInfo.Column("COLUMN_TIMESTAMP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected = new TableInfo("scannedHistoryTable", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo existing = TableInfo.read(db, "scannedHistoryTable");
        // Any difference in columns, types, nullability or key position gives an invalid result
        // that carries both table descriptions, and Room then refuses to proceed.
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, "scannedHistoryTable(entity.ScanEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
