/*
 * Makes sure the templates and spreadsheets folders exist when the object is built. It fills each
 * folder with the files bundled in the app assets under "templates" and "spreadsheets", but only
 * if that folder is empty or cannot be listed. Each asset is streamed into a file of the same
 * name. The two copies are independent, so a failure while copying spreadsheets does not stop the
 * templates. All of the work runs in the constructor, on the thread that creates the object.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import app.inventory.model.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kotlin.collections.EmptyList;

public final class AssetInstaller {
    public final Context context;
    public final File templatesDir;
    public final File spreadsheetsDir;
    public AssetInstaller(Application application) {
        this.context = application;
        templatesDir = CommonUtils.getTemplatesDir(application);
        spreadsheetsDir = CommonUtils.getSpreadsheetsDir(application);
        // mkdir creates only the last level of the path, so the parent returned by CommonUtils
        // must already exist. The result is not checked, and a failed mkdir surfaces later as an
        // IOException during the copy.
        if(templatesDir != null && !templatesDir.exists()) {
            templatesDir.mkdir();
        }
        if(spreadsheetsDir != null && !spreadsheetsDir.exists()) {
            spreadsheetsDir.mkdir();
        }
        final AssetManager assets = application.getAssets();
        final File spreadsheetsDir = CommonUtils.getSpreadsheetsDir(application);
        // listFiles returns null when the path is not a readable directory, and that case is
        // handled like an empty folder, which triggers the copy.
        final File[] spreadsheetDirFiles = spreadsheetsDir != null ? spreadsheetsDir.listFiles() : null;
        List spreadsheetFiles;
        if(spreadsheetDirFiles != null) {
            spreadsheetFiles = kotlin.collections.ArraysKt.toList(spreadsheetDirFiles);
        } else {
            spreadsheetFiles = EmptyList.INSTANCE;
        }

        // Copy the bundled spreadsheets only when none exist yet.
        if(spreadsheetFiles.isEmpty()) {
            try {
                // An IOException stops the remaining copies. The folder and the files written so far
                // are deleted, so the next start makes it again and copies them all.
                final String[] spreadsheetNames = assets.list("spreadsheets");
                // assets.list gives the entry names in that asset folder; an empty array copies
                // nothing, and checkNotNull throws if the listing is null.
                kotlin.jvm.internal.Intrinsics.checkNotNull(spreadsheetNames);
                for (final String fileName : spreadsheetNames) {
                    Log.d("FileAccessModule", fileName);
                    // try-with-resources closes both streams even when a read or write fails, and
                    // it does so before the catch below deletes the folder.
                    try (final InputStream inputStream = assets.open("spreadsheets/" + fileName)) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inputStream, "open(...)");
                        try (final FileOutputStream fileOutputStream = new FileOutputStream(new File(this.spreadsheetsDir, fileName))) {
                            // Copies in chunks of up to 1024 bytes. For example, a 2,500-byte
                            // asset may come as reads of 1024, 1024 and 452 bytes, and then -1
                            // ends the loop.
                            final byte[] buffer = new byte[1024];
                            while (true) {
                                final int n = inputStream.read(buffer);
                                if (n <= 0) {
                                    break;
                                }
                                // Only the n bytes actually read are written, because the tail of
                                // the buffer still holds data from the previous pass.
                                fileOutputStream.write(buffer, 0, n);
                            }
                        }
                    }
                }

            } catch (IOException e) {
                Log.e("FileAccessModule", "Copying the spreadsheets failed", e);
                if (this.spreadsheetsDir != null) {
                    CommonUtils.deleteRecursively(this.spreadsheetsDir);
                }
            }
        }

        // The templates step repeats the spreadsheets logic with its own listing, so it still runs
        // after the spreadsheets copy has failed.
        final File templatesDir = CommonUtils.getTemplatesDir(this.context);
        final File[] templateDirFiles = templatesDir != null ? templatesDir.listFiles() : null;
        List templateFiles;
        if(templateDirFiles != null) {
            templateFiles = kotlin.collections.ArraysKt.toList(templateDirFiles);
        } else {
            templateFiles = EmptyList.INSTANCE;
        }

        // Copy the bundled templates only when none exist yet.
        if(templateFiles.isEmpty()) {
            try {
                final String[] templateNames = assets.list("templates");
                kotlin.jvm.internal.Intrinsics.checkNotNull(templateNames);
                for (final String fileName : templateNames) {
                    try (final InputStream inputStream = assets.open("templates/" + fileName)) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inputStream, "open(...)");
                        try (final FileOutputStream fileOutputStream = new FileOutputStream(new File(this.templatesDir, fileName))) {
                            final byte[] buffer = new byte[1024];
                            while (true) {
                                final int n = inputStream.read(buffer);
                                if (n <= 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, n);
                            }
                        }
                    }
                }

            } catch (IOException e) {
                // As with the spreadsheets, the next start copies them all again.
                Log.e("FileAccessModule", "Copying the templates failed", e);
                if (this.templatesDir != null) {
                    CommonUtils.deleteRecursively(this.templatesDir);
                }
            }
        }

    }

}
