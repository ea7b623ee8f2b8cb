/*
 * Inflates one fixed preference XML resource into the fragment's preference manager, then installs
 * that hierarchy, or a nested screen chosen by rootKey, as the manager's current screen. The
 * manager's noCommit flag is set around inflation and o(manager), and whatever editor the manager
 * then holds is applied before the flag is cleared. When a different, non-null screen is
 * installed, havePrefs is raised, and if initDone is already set a message 1 goes to handler.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.settings;

import app.ui.layout.StringHelpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import prefs.AppPreferenceManager;
import prefs.PreferenceXmlInflater;

/**
 * Out of the build: PreferenceFragmentCompat.setPreferencesFromResource written out inline for
 * SettingsFragment.onCreatePreferences; SettingsFragment calls the library's.
 */
abstract class SettingsFragmentLibraryParts {
    final void setPreferencesFromResource(String rootKey) {
        AppPreferenceManager manager = this.preferenceManager;
        if (manager != null) {
            Context context = this.requireContext();
            // The flag stays set through inflation and is cleared only after the pending editor is
            // applied below, so keep both ends of this bracket.
            manager.noCommit = true;
            PreferenceXmlInflater inflater = new PreferenceXmlInflater(context, manager);
            // The resource never varies, so every call inflates the same hierarchy and only
            // rootKey changes what is shown.
            XmlResourceParser xml = context.getResources().getXml(2132148230);
            PreferenceGroup inflated;
            try {
                inflated = inflater.inflate(xml);
            } finally {
                // Closed in finally so the parser is released even when inflation throws.
                xml.close();
            }
            ((PreferenceScreen) inflated).o(manager);
            SharedPreferences.Editor editor = manager.editor;
            if (editor != null) {
                editor.apply();
            }
            manager.noCommit = false;
            PreferenceScreen group = (PreferenceScreen) inflated;
            // A non-null rootKey narrows the shown screen to the nested screen with that key; a
            // key that is absent or names any other preference type throws.
            if (rootKey != null) {
                // The whole tree has already been inflated and handed to the manager, even when
                // only this nested screen ends up shown.
                Preference found = group.D(rootKey);
                if (found instanceof PreferenceScreen) {
                    group = (PreferenceScreen) found;
                } else {
                    throw new IllegalArgumentException(StringHelpers.concatenate("Preference object with key ", rootKey, " is not a PreferenceScreen"));
                }
            }
            PreferenceGroup group2 = manager.preferenceScreen;
            // Nothing changes when this screen is already set; otherwise the previous screen gets
            // r() before it is replaced.
            if (group != group2) {
                if (group2 != null) {
                    group2.r();
                }
                manager.preferenceScreen = group;
                if (group != null) {
                    // havePrefs is set only when a non-null screen replaces a different one;
                    // installing the same screen again leaves it untouched.
                    this.havePrefs = true;
                    if (this.initDone) {
                        Handler handler = this.handler;
                        // At most one message 1 is kept queued, and only once initDone is set.
                        if (!handler.hasMessages(1)) {
                            // sendToTarget queues the message on handler's looper, so the
                            // follow-up work runs after this call returns rather than inside it.
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }

        } else {
            // preferenceManager is still null until super.onCreate has run.
            throw new RuntimeException("This should be called after super.onCreate.");
        }
    }
}
