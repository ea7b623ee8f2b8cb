package com.raldevex.gs1barcodescanner.ui.fragments.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import handlers.PreferenceCallback;

import listeners.SettingsClickListener;

/**
 * Settings screen inflated from an XML resource, with a click handler attached to each known
 * preference key afterwards.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(2132148230, rootKey);

            Preference mPreference;

            // A key missing from the inflated XML yields null and that preference is simply
            // skipped; each key gets its own listener index, 0 to 3.
            mPreference = findPreference(getString(2131951796));
            if (mPreference != null) {
                mPreference.setOnPreferenceClickListener(new SettingsClickListener(this, 0));
            }

            mPreference = findPreference(getString(2131951804));
            if (mPreference != null) {
                mPreference.setOnPreferenceClickListener(new SettingsClickListener(this, 1));
            }

            mPreference = findPreference(getString(2131951802));
            if (mPreference != null) {
                mPreference.setOnPreferenceClickListener(new SettingsClickListener(this, 2));
            }

            mPreference = findPreference(getString(2131951803));
            if (mPreference != null) {
                // This key alone gets a change listener, PreferenceCallback, instead of a click
                // listener.
                mPreference.setOnPreferenceChangeListener(new PreferenceCallback(8));
            }

            mPreference = findPreference(getString(2131951800));
            if (mPreference != null) {
                mPreference.setOnPreferenceClickListener(new SettingsClickListener(this, 3));
            }
    }

}
