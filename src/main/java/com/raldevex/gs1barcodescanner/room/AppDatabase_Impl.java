package com.raldevex.gs1barcodescanner.room;

import app.migration.MigrationCallback;

import android.content.Context;

import barcode.scan.ScanStore;
import barcode.scan.ScannedHistoryDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import persistence.ChangeTracker;
import persistence.DatabaseConfig;
import persistence.OpenHelperCallback;

import schema.SchemaMigration;

import sqlite.HelperConfiguration;
import sqlite.OpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Volatile, so the unlocked first read in getScannedHistoryDao sees a fully built instance.
    */
   public volatile ScanStore _scannedHistoryModuleDao;

   @Override
   public final ChangeTracker createChangeTracker() {
      HashMap tableMap = new HashMap<>(0);
      HashMap viewMap = new HashMap<>(0);
      // Changes are tracked only for scannedHistoryTable.
      return new ChangeTracker(this, tableMap, viewMap, "scannedHistoryTable");
   }

   @Override
   public final OpenHelper createOpenHelper(DatabaseConfig config) {
      OpenHelperCallback openCallback = new OpenHelperCallback(config, new MigrationCallback(this, 5, 1), "91b7cb2573a5415d25f7ca4122313c76", "1c3d63807c4e943c731e889d5ef183e8");
      Context context = config.context;
      // A null context fails here with IllegalArgumentException, before any helper is built.
      if (context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
      HelperConfiguration configuration = new HelperConfiguration();
      configuration.context = context;
      configuration.name = config.name;
      configuration.callback = openCallback;
      configuration.noBackupDirectory = false;
      return config.openHelperFactory.create(configuration);
   }

   @Override
   public final List getMigrations() {
      // No migrations are registered.
      return Arrays.asList(new SchemaMigration[0]);
   }

   @Override
   public final Set getRequiredSpecs() {
      return new HashSet<>();
   }

   @Override
   public final Map getRequiredConverters() {
      HashMap converters = new HashMap<>();
      converters.put(ScannedHistoryDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public final ScannedHistoryDao getScannedHistoryDao() {
      if (this._scannedHistoryModuleDao != null) {
         return this._scannedHistoryModuleDao;
      }
      ScanStore dao;
      synchronized (this) {
         if (this._scannedHistoryModuleDao == null) {
            this._scannedHistoryModuleDao = new ScanStore(this);
         }
         dao = this._scannedHistoryModuleDao;
      }
      return dao;
   }
}
