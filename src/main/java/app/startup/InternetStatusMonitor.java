/*
 * Holds the device's internet state in a state flow that starts at NO_INTERNET. It registers an
 * InternetStatusCallback, built with this monitor, for changes to the default network. status and
 * mutableStatus refer to the same flow object.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.quateno.sonarnet.InternetStatus;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class InternetStatusMonitor {
    public final MutableStateFlow mutableStatus;
    public final MutableStateFlow status;
    public InternetStatusMonitor(Application application) {
        super();
        mutableStatus = StateFlowKt.MutableStateFlow(InternetStatus.NO_INTERNET);
        status = mutableStatus;
        final InternetStatusCallback networkCallback = new InternetStatusCallback(this);
        final ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback needs the ACCESS_NETWORK_STATE permission, and the
        // callback stays registered until it is unregistered.
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

}
