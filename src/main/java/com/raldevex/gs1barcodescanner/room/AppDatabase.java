package com.raldevex.gs1barcodescanner.room;

import barcode.scan.ScannedHistoryDao;

import persistence.BaseDatabase;

/**
 * AppDatabase_Impl implements this and creates the DAO on first request.
 */
public abstract class AppDatabase extends BaseDatabase {
    public abstract ScannedHistoryDao getScannedHistoryDao();
}
