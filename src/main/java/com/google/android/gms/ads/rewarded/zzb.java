/*
 * Runnable that constructs a zzcdt with null arguments. An IllegalStateException from that
 * constructor is handed to zzcat under the tag "RewardedAd.loadAdManager".
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcdt;

public final class zzb implements Runnable {

    public final void run() {
        try {
            new zzcdt(null, null);
        } catch (IllegalStateException e) {
            zzcat.c(null).b("RewardedAd.loadAdManager", e);
            return;
        }
        throw null;
    }

}
