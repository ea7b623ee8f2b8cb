/*
 * GmsClient for the app set service. t turns the bound IBinder into a zzg, and zzm later obtains
 * that object through y() to send requests. The descriptor returned by z is the same string that t
 * queries and that zzm writes as its interface token.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class zzd extends GmsClient<zzg> {
    public zzd(
            final Context context,
            final Looper looper,
            final int i,
            final ClientSettings clientSettings,
            final ConnectionCallbacks connectionCallbacks,
            final OnConnectionFailedListener onConnectionFailedListener
    ) {
        super(context, looper, i, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    /**
     * A null binder gives null. If the binder's local interface is already a zzg (same process),
     * that object is used directly; otherwise a new zzg wraps the binder.
     */
    public final IInterface t(final IBinder iBinder) {
        zzg service;
        if (iBinder == null) {
            service = null;
        } else {
            final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
            if (queryLocalInterface instanceof zzg) {
                service = (zzg)queryLocalInterface;
            } else {
                service = new zzg(iBinder);
            }
        }
        return service;
    }

    public final String z() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    public final String A() {
        return "com.google.android.gms.appset.service.START";
    }

    public final boolean B() {
        return true;
    }

    /**
     * This is the same value zzp passes to its availability check before it submits any call.
     */
    public final int k() {
        return 212800000;
    }

    public final boolean C() {
        return true;
    }

    /**
     * Features come from field b of com.google.android.gms.appset.zze, while zzp requests field a
     * of the same class.
     */
    public final Feature[] v() {
        return com.google.android.gms.appset.zze.b;
    }

}
