/*
 * Relays connectivity events into the monitor's mutableStatus. onAvailable writes INTERNET and
 * onLost writes NO_INTERNET, ignoring which Network the event is about. Each event overwrites the
 * last one, so a loss followed by an arrival ends at INTERNET.
 */
package app.startup;

import android.net.ConnectivityManager;
import android.net.Network;

import com.quateno.sonarnet.InternetStatus;

/**
 * The network watcher registered in InternetStatusMonitor: it holds the monitor and sets its status
 * when the default network comes or goes.
 */
public final class InternetStatusCallback extends ConnectivityManager.NetworkCallback {
    public final InternetStatusMonitor monitor;
    public InternetStatusCallback(InternetStatusMonitor internetStatusMonitor) {
        this.monitor = internetStatusMonitor;
    }

    @Override
    public void onAvailable(Network network) {
        monitor.mutableStatus.setValue(InternetStatus.INTERNET);
    }

    @Override
    public void onLost(Network network) {
        monitor.mutableStatus.setValue(InternetStatus.NO_INTERNET);
    }
}
