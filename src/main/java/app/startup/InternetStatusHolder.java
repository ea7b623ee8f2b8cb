package app.startup;

/**
 * Holds the monitor so the network watcher registered in InternetStatusMonitor can reach it.
 */
public final class InternetStatusHolder {
    public final InternetStatusMonitor monitor;
    public InternetStatusHolder(InternetStatusMonitor internetStatusMonitor) {
        this.monitor = internetStatusMonitor;
    }

}
