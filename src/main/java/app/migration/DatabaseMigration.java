/*
 * A Room migration that runs one fixed batch of SQL chosen by the selector `version`. The
 * one-argument constructor derives the start and end schema versions from that selector, and the
 * three-argument one takes them as given. Room calls migrate when upgrading across that range.
 * Each batch either changes the workspec-related tables or rebuilds scannedHistoryTable by
 * creating a copy, filling it, dropping the old table and renaming the copy.
 */
package app.migration;

import android.os.Build;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigration extends Migration {
    /**
     * Picks the switch case in migrate, and sets the schema range only through the one-argument
     * constructor.
     */
    public final int version;

    public DatabaseMigration(int version) {
        // Selector 8 gives 2→3, selector 9 gives 3→5, and any other value gives 1→2, so for
        // example selector 0 and selector 7 both map to 1→2.
        super(version == 8 ? 2 : version == 9 ? 3 : 1, version == 8 ? 3 : version == 9 ? 5 : 2);
        this.version = version;
    }

    /**
     * The caller fixes the schema range here, and the selector only picks which SQL runs.
     */
    public DatabaseMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // Every case returns after its own statements, so exactly one batch runs, and selectors
        // outside 0–8 fall to default.
        switch (this.version) {
            case 0:
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Rows are copied before the drop on the next line, because reversing the order
                // would lose every alarmInfo row.
                db.execSQL("INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo");
                db.execSQL("DROP TABLE IF EXISTS alarmInfo");
                // OR IGNORE skips rows that conflict with a constraint on worktag instead of
                // aborting the whole migration.
                db.execSQL("INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec");
                return;
            case 1:
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 23 no SQL runs, but the migration still finishes normally.
                if (sdkInt >= 23) {
                    db.execSQL("UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0");
                    return;
                }
                return;
            case 2:
                // The DEFAULT is required for adding a NOT NULL column, and it gives every
                // existing row -1.
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
                return;
            case 3:
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                return;
            case 4:
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)");
                return;
            case 5:
                db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
                return;
            case 6:
                db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
                return;
            case 7:
                db.execSQL("CREATE TABLE IF NOT EXISTS scannedHistoryTable_temp (SCAN_ID TEXT PRIMARY KEY NOT NULL, COLUMN_FORMAT TEXT NOT NULL, display_format TEXT NOT NULL, symbology_identifier TEXT NOT NULL, COLUMN_DATA TEXT NOT NULL, COLUMN_TIMESTAMP INTEGER NOT NULL)");
                // SELECT * copies by position, so the old table must have the same six columns in
                // the same order.
                db.execSQL("INSERT INTO scannedHistoryTable_temp SELECT * FROM scannedHistoryTable");
                db.execSQL("DROP TABLE scannedHistoryTable");
                db.execSQL("ALTER TABLE scannedHistoryTable_temp RENAME TO scannedHistoryTable");
                return;
            case 8:
                db.execSQL("CREATE TABLE temp_scannedHistoryTable (SCAN_ID TEXT PRIMARY KEY NOT NULL,COLUMN_FORMAT TEXT NOT NULL,COLUMN_DISPLAY_FORMAT TEXT NOT NULL,COLUMN_HRI TEXT NOT NULL,COLUMN_SYMBOLOGY_IDENTIFIER TEXT NOT NULL,COLUMN_DATA TEXT NOT NULL,COLUMN_TIMESTAMP INTEGER NOT NULL)");
                // COLUMN_DATA is listed twice, so the new fourth column, COLUMN_HRI, starts out
                // holding each row's data value.
                db.execSQL("INSERT INTO temp_scannedHistoryTable SELECT SCAN_ID, COLUMN_FORMAT, COLUMN_DISPLAY_FORMAT, COLUMN_DATA , COLUMN_SYMBOLOGY_IDENTIFIER, COLUMN_DATA, COLUMN_TIMESTAMP FROM scannedHistoryTable");
                db.execSQL("DROP TABLE scannedHistoryTable");
                db.execSQL("ALTER TABLE temp_scannedHistoryTable RENAME TO scannedHistoryTable");
                return;
            default:
                db.execSQL("CREATE TABLE IF NOT EXISTS temp_scannedHistoryTable (SCAN_ID TEXT PRIMARY KEY NOT NULL, COLUMN_FORMAT TEXT NOT NULL, COLUMN_HRI TEXT NOT NULL, COLUMN_SYMBOLOGY_IDENTIFIER TEXT NOT NULL, COLUMN_DATA TEXT NOT NULL, COLUMN_TIMESTAMP INTEGER NOT NULL)");
                // Naming the columns copies only these six, so COLUMN_DISPLAY_FORMAT is left out
                // of the new table.
                db.execSQL("INSERT INTO temp_scannedHistoryTable (SCAN_ID, COLUMN_FORMAT, COLUMN_HRI, COLUMN_SYMBOLOGY_IDENTIFIER, COLUMN_DATA, COLUMN_TIMESTAMP) SELECT SCAN_ID, COLUMN_FORMAT, COLUMN_HRI, COLUMN_SYMBOLOGY_IDENTIFIER, COLUMN_DATA, COLUMN_TIMESTAMP FROM scannedHistoryTable");
                db.execSQL("DROP TABLE IF EXISTS scannedHistoryTable");
                // The rename comes after the drop, because the name scannedHistoryTable must be
                // free first.
                db.execSQL("ALTER TABLE temp_scannedHistoryTable RENAME TO scannedHistoryTable");
                return;
        }
    }
}
