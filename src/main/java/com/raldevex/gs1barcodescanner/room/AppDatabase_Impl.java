/*
 * Implements the Room database for the single scannedHistoryTable: it builds the invalidation
 * tracker and open helper, wipes the table on request, and hands out one shared DAO. The open
 * helper wires in AppDatabaseOpenDelegate with schema version 5, matching the version declared on
 * AppDatabase.
 */
package com.raldevex.gs1barcodescanner.room;

import app.migration.AppDatabaseOpenDelegate;

import android.content.Context;

import barcode.scan.ScannedHistoryDao_Impl;
import barcode.scan.ScannedHistoryDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
   public volatile ScannedHistoryDao_Impl _scannedHistoryDao;

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // Empty maps: there are no shadow tables or views, so the tracker watches
      // scannedHistoryTable alone.
      HashMap tableMap = new HashMap<>(0);
      HashMap viewMap = new HashMap<>(0);
      return new InvalidationTracker(this, tableMap, viewMap, "scannedHistoryTable");
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      RoomOpenHelper openCallback = new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this, 5, 1), "91b7cb2573a5415d25f7ca4122313c76", "1c3d63807c4e943c731e889d5ef183e8");
      Context context = config.context;
      if (context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
      SupportSQLiteOpenHelper.Configuration.Builder configuration = SupportSQLiteOpenHelper.Configuration.builder(context);
      configuration.name(config.name);
      configuration.callback(openCallback);
      configuration.noBackupDirectory(false);
      return config.sqliteOpenHelperFactory.create(configuration.build());
   }

   @Override
   public final void clearAllTables() {
      super.assertNotMainThread();
      SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
      try {
         // The delete is committed in a transaction; the finally block then checkpoints the
         // write-ahead log and vacuums even if the delete threw.
         super.beginTransaction();
         db.execSQL("DELETE FROM `scannedHistoryTable`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite refuses VACUUM inside a transaction, so it is skipped while the connection is
         // still in one.
         if (!db.inTransaction()) {
            db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public final List getAutoMigrations(Map autoMigrationSpecs) {
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      HashMap converters = new HashMap<>();
      // The DAO needs no type converters supplied by the caller.
      converters.put(ScannedHistoryDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public final ScannedHistoryDao getScannedHistoryDao() {
      // Double-checked lazy creation: the volatile field gives a lock-free fast path, and the
      // second check under the lock ensures only one DAO instance is ever built.
      if (this._scannedHistoryDao != null) {
         return this._scannedHistoryDao;
      }
      ScannedHistoryDao_Impl dao;
      synchronized (this) {
         if (this._scannedHistoryDao == null) {
            this._scannedHistoryDao = new ScannedHistoryDao_Impl(this);
         }
         dao = this._scannedHistoryDao;
      }
      return dao;
   }
}
