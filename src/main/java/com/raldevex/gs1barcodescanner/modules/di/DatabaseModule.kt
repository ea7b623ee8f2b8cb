package com.raldevex.gs1barcodescanner.modules.di

import androidx.room.Room
import com.raldevex.gs1barcodescanner.room.AppDatabase
import database.DatabaseMigration
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * Builds one Room database for the history store and exposes its DAO through Koin.
 */
val appDatabase = module {
    single {
        val MIGRATION3TO4 = DatabaseMigration(7)
        val MIGRATION4TO5 = DatabaseMigration(8)
        val MIGRATION5TO6 = DatabaseMigration(9)
        // For any version step none of these migrations covers, fallbackToDestructiveMigration
        // makes Room drop and recreate the tables, losing stored history.
        Room.databaseBuilder(
            androidApplication(),
            AppDatabase::class.java,
            "HISTORYDB"
        ).addMigrations(MIGRATION3TO4)
            .addMigrations(MIGRATION4TO5)
            .addMigrations(MIGRATION5TO6)
            .fallbackToDestructiveMigration()
            .build()
    }
    // Resolves the database singleton above, so the DAO is bound to that single instance.
    single {
        val db = get<AppDatabase>()
        db.historyDao()
    }
}
