/*
 * Declares the Koin definitions for the app's one Room database and for the scanned-history DAO
 * taken from it. Other modules ask for the DAO by type and never build the database themselves.
 */
package app.di

import androidx.room.Room
import com.raldevex.gs1barcodescanner.room.AppDatabase
import barcode.scan.ScannedHistoryDao
import app.migration.DatabaseMigration
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

object DatabaseModuleHolder {
    val definitions = module {
        // single builds the database on first request and then returns that same instance for the
        // whole Koin container.
        single<AppDatabase> {
            // androidApplication() is the Application given to Koin at start, so the database is
            // never tied to one screen.
            val context = androidApplication()
            // Only these three migrations are registered. Any upgrade path Room cannot build from
            // them falls through to fallbackToDestructiveMigration, which drops the stored data.
            val migrations = listOf<DatabaseMigration>(
                DatabaseMigration(7),
                DatabaseMigration(8),
                DatabaseMigration(9)
            )
            // Existing installs keep their data under this file name, so renaming it starts every
            // user on an empty database.
            Room.databaseBuilder(context, AppDatabase::class.java, "HISTORYDB")
                .addMigrations(*migrations.toTypedArray())
                .fallbackToDestructiveMigration()
                .build()
        }
        // The DAO comes from the single database, so both repositories share one Room instance.
        single<ScannedHistoryDao> {
            // A second get() returns the cached AppDatabase, so this definition never opens a
            // second database.
            this.get<AppDatabase>().getScannedHistoryDao()
        }
    }
}
