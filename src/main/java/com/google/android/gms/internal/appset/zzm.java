/*
 * RemoteCall that sends one request to the app set service. It writes the token, a presence flag,
 * an empty zza request and a zzo callback binder, then fires transaction 1. The ID arrives later
 * through zzo, whose base zze decodes it.
 */
package com.google.android.gms.internal.appset;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzm implements RemoteCall {

    public zzm(zzp api) {}

    public final void a(Api.Client apiClient, Object result) {
        zzd client = (zzd)apiClient;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)result;
        zzg service = (zzg)client.y();
        com.google.android.gms.appset.zza request = new com.google.android.gms.appset.zza((String)null, (String)null);
        zzo callback = new zzo(taskCompletionSource);
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
        int unused = zzc.a;
        // Int 1 marks the following parcelable as non-null, the same flag convention that zze.F
        // reads.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        // The callback is written as a strong binder so the service can invoke it.
        data.writeStrongBinder(callback);
        Parcel reply = Parcel.obtain();

        try {
            service.e.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException ex) {
            // The checked RemoteException escapes unwrapped even though a does not declare it. The
            // finally block still recycles both parcels.
            throw sneakyThrow(ex);
        } finally {
            data.recycle();
            reply.recycle();
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
