/*
 * Wraps either a fragment for navigation or the inventory home's three views, chosen by
 * constructor; the fields of the other role stay null.
 */
package presenter

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/**
 * The inventory home's two roles: built on the fragment it navigates for it; built on the
 * inflated views it holds them (root, the new-inventory card, the load-inventory card).
 */
class InventoryPresenter {
    /**
     * Set only by the fragment constructor.
     */
    private var fragment: Fragment? = null

    @JvmField var root: View? = null
    @JvmField var layoutInventoryLayoutNewInventory: View? = null
    @JvmField var layoutInventoryLayoutLoadInventory: View? = null

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    constructor(root: View, newInventory: View, loadInventory: View) {
        this.root = root
        layoutInventoryLayoutNewInventory = newInventory
        layoutInventoryLayoutLoadInventory = loadInventory
    }

    /**
     * Works only on an instance built from a fragment; the view-built form throws
     * NullPointerException at the !!.
     */
    fun dispatch(directions: NavDirections) {
        NavHostFragment.findNavController(fragment!!).navigate(directions)
    }
}
