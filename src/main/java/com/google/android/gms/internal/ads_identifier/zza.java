/*
 * Base binder proxy that holds the remote IBinder and lets subclasses run one synchronous
 * transaction through F, which returns the reply parcel to the caller.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    public final IBinder e;

    public zza(final IBinder binder) {
        this.e = binder;
    }

    /**
     * Sends parcel with transaction code i and flags 0, so the call waits for a reply.
     * readException rethrows any remote error, and the caller must recycle the returned reply. The
     * request parcel is recycled here whether or not the call succeeds.
     */
    public final Parcel F(final Parcel parcel, final int i) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            e.transact(i,parcel,obtain,0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException ex) {
            obtain.recycle();
            throw ex;
        } finally {
            parcel.recycle();
        }
    }

    public final IBinder asBinder() {
        return e;
    }

}
