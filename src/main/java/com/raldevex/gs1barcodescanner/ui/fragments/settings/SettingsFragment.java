/*
 * Loads the preference screen from the preferences XML resource, then hooks listeners onto five
 * keyed entries. Four entries get a SettingsClickListener built with this fragment and a distinct
 * index from 0 to 3, and the theme entry gets a change listener. Each lookup is null-checked, so a
 * key missing from the XML is skipped rather than crashing.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.settings;

import com.raldevex.gs1barcodescanner.R;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import handlers.PreferenceCallback;

import listeners.SettingsClickListener;

public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This must run before the findPreference calls below, because until the hierarchy is set
        // every lookup returns null and no listener would be attached.
        setPreferencesFromResource(R.xml.preferences, rootKey);

            Preference preference;

            preference = findPreference(getString(R.string.key_about));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new SettingsClickListener(this, 0));
            }

            preference = findPreference(getString(R.string.key_subscriptions));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new SettingsClickListener(this, 1));
            }

            preference = findPreference(getString(R.string.key_coupon));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new SettingsClickListener(this, 2));
            }

            preference = findPreference(getString(R.string.key_theme));
            if (preference != null) {
                // This key alone gets a change listener, PreferenceCallback, instead of a click
                // listener.
                preference.setOnPreferenceChangeListener(new PreferenceCallback(8));
            }

            preference = findPreference(getString(R.string.key_varmeasure));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new SettingsClickListener(this, 3));
            }
    }

}
