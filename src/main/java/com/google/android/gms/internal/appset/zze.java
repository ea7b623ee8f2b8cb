/*
 * Binder stub that receives the app set ID reply. F decodes transaction 1 into an optional Status
 * and an optional ID parcelable, then hands them to TaskUtil.a together with the zzo's e field.
 */
package com.google.android.gms.internal.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;

public abstract class zze extends zzb implements zzf {
    public zze() {
        // Attaching under the callback descriptor lets a same-process queryLocalInterface return
        // this object instead of a proxy.
        this.attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    /**
     * Other transaction codes return false and are left unhandled. Each parcelable is preceded by
     * an int flag, where 0 means null. The values must be read in the order written: status first,
     * then the ID.
     */
    public final boolean F(final int i, final Parcel parcel) {
        if (i != 1) return false;
        final Parcelable.Creator<Status> statusCreator = Status.CREATOR;
        int unused = zzc.a;
        final Status status = parcel.readInt() == 0 ? null : statusCreator.createFromParcel(parcel);
        final Parcelable.Creator<com.google.android.gms.appset.zzc> idCreator = com.google.android.gms.appset.zzc.CREATOR;
        final com.google.android.gms.appset.zzc idParcel = parcel.readInt() == 0 ? null : idCreator.createFromParcel(parcel);
        AppSetIdInfo result = null;
        if (idParcel != null)
            result = new AppSetIdInfo(idParcel.e, idParcel.i);
        // The cast requires this object to be a zzo. A missing ID parcel passes a null result.
        TaskUtil.a(status, result, ((zzo)this).e);
        return true;
    }

}
