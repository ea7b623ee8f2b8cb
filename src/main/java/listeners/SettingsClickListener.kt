/*
 * Navigates from a settings entry to the screen that matches its kind, through the fragment's
 * NavController.
 */
package listeners

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.raldevex.gs1barcodescanner.R

/** Opens the screen of a settings entry: 0 About, 1 Subscriptions, 2 coupon prefixes, 3 variable-measure prefixes. */
class SettingsClickListener(val fragment: Fragment, val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Any kind above 2, or a negative one, opens the variable-measure prefixes screen.
        val destination = when (kind) {
            0 -> R.id.aboutFragment
            1 -> R.id.subscriptionsFragment
            2 -> R.id.couponFragment
            else -> R.id.varMeasureFragment
        }
        NavHostFragment.findNavController(fragment).navigate(destination)
        // Returning true marks the click as handled.
        return true
    }
}
