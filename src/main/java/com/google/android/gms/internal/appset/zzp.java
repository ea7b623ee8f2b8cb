/*
 * AppSetIdClient built on GoogleApi. a() checks availability first, then submits a TaskApiCall
 * whose body is zzm. The static Api m is created once at class initialisation and shared by every
 * instance.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class zzp extends GoogleApi<Api.ApiOptions.NoOptions> implements AppSetIdClient {
    public static final Api m;
    public final Context k;
    public final GoogleApiAvailabilityLight l;

    static {
        final Api.ClientKey clientKey = new Api.ClientKey<>();
        final zzn factory = new zzn();
        m = new Api<>("AppSet.API", factory, clientKey);
    }

    public zzp(
            final Context context,
            final GoogleApiAvailabilityLight availability
    ) {
        // Registers against the shared Api m with no options.
        super(context, m, Api.ApiOptions.z, GoogleApi.Settings.c);
        this.k = context;
        this.l = availability;
    }

    public final Task a() {
        // Only status 0 proceeds to the remote call; any other value skips the service entirely.
        int availabilityStatus = this.l.c(this.k, 212800000);
        if (availabilityStatus == 0) {
            final TaskApiCall.Builder builder = new TaskApiCall.Builder(0);
            builder.b = true;
            builder.d = 0;
            builder.c = new Feature[]{com.google.android.gms.appset.zze.a};
            builder.a = new zzm(this);
            // These assignments override the earlier b and d values, so the call is built with b
            // false and d 27601.
            builder.b = false;
            builder.d = 27601;
            return this.f(0, builder.a());
        } else {
            // A non-zero status yields Tasks.b of an ApiException carrying status code 17, without
            // contacting the service.
            return Tasks.b(new ApiException(new Status(17, null, null, null)));
        }
    }

}
