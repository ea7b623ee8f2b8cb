/*
 * Maps the theme preference's chosen label to a night mode and applies it to the whole app at
 * once.
 */
package handlers

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import com.raldevex.gs1barcodescanner.utils.Theme

/** Kind 8, the theme list: the chosen value sets the night mode, read as WelcomeFragment reads it at start. */
class PreferenceCallback(val kind: Int) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Any value other than the two exact labels, null included, falls back to following the
        // system.
        val theme = when (newValue) {
            "Light theme" -> Theme.LIGHT
            "Dark theme" -> Theme.DARK
            else -> Theme.SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(
            when (theme) {
                Theme.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                Theme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                Theme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            }
        )
        // Returning true lets the preference store the new value.
        return true
    }
}
