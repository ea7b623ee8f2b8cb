package app.inventory.support

import androidx.fragment.app.Fragment

/** Held by the spreadsheet screen; its Back handling goes through FragmentCallback kind 2. */
class BackCallback(val fragment: Fragment)
