/*
 * Creates a PiracyChecker for the application and keeps it together with the given preferences
 * holder.
 */
package app.startup;

import android.app.Application;

import com.github.javiersantos.piracychecker.PiracyChecker;

public final class PiracyGuard {
    public final PiracyChecker checker;
    public final PreferencesHolder preferences;
    public PiracyGuard(Application application, PreferencesHolder preferencesHolder) {
        this.preferences = preferencesHolder;
        checker = new PiracyChecker(application);
    }

}
