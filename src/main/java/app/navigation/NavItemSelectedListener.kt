/*
 * Turns a bottom navigation tap into a navigate call that uses the menu item's id as the
 * destination id.
 */
package app.navigation

import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Opens the destination of a bottom navigation item (kind 2: the scan screen's single and multiple scans). */
class NavItemSelectedListener(
    val kind: Int,
    val navController: NavController,
    val fragment: Fragment,
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Navigation is skipped when the shown destination already has that id; returning true
        // always marks the tapped item as selected.
        if (navController.currentDestination?.id != item.itemId) navController.navigate(item.itemId)
        return true
    }
}
