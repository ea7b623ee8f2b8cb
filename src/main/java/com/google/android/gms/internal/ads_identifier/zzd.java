/*
 * Client-side proxy for the advertising ID service interface. Each method writes the interface
 * token into a fresh parcel and sends it through zza.F with its own transaction code (1, 2 or 6).
 * It then reads one value from the reply and recycles the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzd extends zza implements zzf {

    public zzd(IBinder iBinder) {
        super(iBinder);
    }

    /**
     * Transaction 1's reply carries a single string, which is returned as read, including null.
     */
    public final String b() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel transactAndReadException = this.F(obtain,1);
        String string = transactAndReadException.readString();
        transactAndReadException.recycle();
        return string;
    }

    public final boolean c() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        int unused = zzc.a;
        // The int 1 is the only argument sent with transaction 2.
        obtain.writeInt(1);
        Parcel transactAndReadException = this.F(obtain,2);
        // Any non-zero int in the reply reads as true, and zero reads as false.
        final boolean a = transactAndReadException.readInt() != 0;
        transactAndReadException.recycle();
        return a;
    }

    public final boolean f() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel transactAndReadException = this.F(obtain,6);
        int unused = zzc.a;
        final boolean a = transactAndReadException.readInt() != 0;
        transactAndReadException.recycle();
        return a;
    }

}
