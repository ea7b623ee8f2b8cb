/*
 * Runnable that carries a load request to another thread. run builds a zzcdt from the stored
 * context and ad unit ID, then passes I.a() and the load callback J to its d method.
 */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcdt;

public final class zzc implements Runnable {
    public final Context e;
    public final String i;
    public final AdRequest I;
    public final RewardedAdLoadCallback J;

    public zzc(final Context context, final String adUnitId, final AdRequest adRequest, final RewardedAdLoadCallback loadCallback){
        this.e = context;
        this.i = adUnitId;
        this.I = adRequest;
        this.J = loadCallback;
    }

    public final void run() {
        try {
            new zzcdt(e, i).d(this.I.a(), J);
        } catch (IllegalStateException ex) {
            zzcat.c(e).b("RewardedAd.load", ex);
        }
    }
}
