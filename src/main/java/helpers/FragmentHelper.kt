package helpers

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/** Navigates from a fragment through the NavController that hosts it. */
class FragmentHelper(val fragment: Fragment) {
    fun navigate(directions: NavDirections) {
        NavHostFragment.findNavController(fragment).navigate(directions)
    }
}
