/*
 * Opens the app's default shared preferences and keeps a single editor for them. All callers share
 * that editor, and its changes take effect only after apply or commit.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferencesHolder {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;
    public final Context context;
    public PreferencesHolder(Application application) {
        this.context = application;
        prefs = PreferenceManager.getDefaultSharedPreferences(application);
        editor = prefs.edit();
    }

}
