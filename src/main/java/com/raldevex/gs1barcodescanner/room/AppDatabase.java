package com.raldevex.gs1barcodescanner.room;

import androidx.room.Database;
import androidx.room.TypeConverters;
import androidx.sqlite.db.SupportSQLiteDatabase;

import barcode.scan.ScannedHistoryDao;

import converter.SymbologyIdentifierConverter;

import entity.ScanEntity;

import androidx.room.RoomDatabase;

/**
 * AppDatabase_Impl implements this and creates the DAO on first request.
 */
@Database(entities = {ScanEntity.class}, version = 5)
@TypeConverters(SymbologyIdentifierConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract ScannedHistoryDao getScannedHistoryDao();

    /**
     * What Room's generated open delegate does when the database opens; AppDatabaseOpenDelegate lives
     * outside this class and reaches these protected members through here.
     */
    public void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
