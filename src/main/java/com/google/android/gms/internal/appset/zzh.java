/*
 * Produces the app set ID locally and completes the given TaskCompletionSource. A stored ID is
 * reused while its last-used time is inside the expiry window; otherwise a random UUID is
 * generated and saved along with its creation time. Storage failures surface as zzk and go to the
 * completion source's a instead of its b.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public final class zzh implements java.lang.Runnable {
    public final zzl e;
    public final TaskCompletionSource i;

    public zzh(final zzl storage, final TaskCompletionSource completionSource){
        this.e = storage;
        this.i = completionSource;
    }

    public final void run() {
        final Context context = e.a;
        String appSetId = zzl.b(context).getString("app_set_id", null); // stored app set ID or null
        final long appSetIdLastUsedTime = zzl.b(this.e.a).getLong("app_set_id_last_used_time",-1L); // get app set ID last used time from preferences
        // the ID expires 390 days after it was last used
        final long appSetIdExpirationTime = (appSetIdLastUsedTime != -1L) ?
                appSetIdLastUsedTime + 33696000000L :
                -1L;
        final TaskCompletionSource taskCompletionSource = this.i;
        // Reuse needs both a stored ID and an unexpired window. An ID whose time is missing or
        // stale is replaced.
        if (appSetId != null && System.currentTimeMillis() <= appSetIdExpirationTime) {
            try {
                // zzl.c also runs on the reuse path; if it throws zzk, the task receives the error
                // and no ID.
                zzl.c(context);
            } catch (zzk ex) {
                taskCompletionSource.a(ex);
                return;
            }
        } else {
            appSetId = UUID.randomUUID().toString();
            try {
                // commit writes synchronously and returns whether it succeeded, so a failed write
                // is caught before the ID is handed out.
                if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", appSetId).commit()) {
                    Log.e("AppSet", "Failed to store app set ID generated for App " + context.getPackageName());
                    throw new zzk("Failed to store the app set ID.");
                }
                // The new ID is already committed at this point. A later zzk from zzl.c or from
                // the creation-time write therefore leaves that ID stored while the task receives
                // the error.
                zzl.c(context);
                final SharedPreferences preferences = context.getSharedPreferences("app_set_id_storage", 0);
                final long creationTime = System.currentTimeMillis();
                if (!preferences.edit().putLong("app_set_id_creation_time", creationTime).commit()) {
                    Log.e("AppSet", "Failed to store app set ID creation time for App " + context.getPackageName());
                    throw new zzk("Failed to store the app set ID creation time.");
                }
            } catch (zzk ex) {
                taskCompletionSource.a(ex);
                return;
            }
        }
        // Reached only on the reuse path or after both writes succeed. The 1 is passed unchanged
        // into AppSetIdInfo.
        taskCompletionSource.b(new AppSetIdInfo(appSetId, 1));
    }

}
