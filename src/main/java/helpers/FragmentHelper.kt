/*
 * Serves either as a navigator or as a holder of three views, depending on which constructor built
 * it.
 */
package helpers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigates from a fragment through the NavController that hosts it. Built from views instead, it
 * is the history screen's view binding: its root, the empty text and the list (the two Ints select
 * nothing).
 */
class FragmentHelper(val fragment: Fragment?) {
    var root: View? = null
    var emptyTextView: View? = null
    var recyclerView: View? = null

    constructor(root: View, emptyTextView: View, recyclerView: View, kind: Int, flags: Int) : this(null) {
        this.root = root
        this.emptyTextView = emptyTextView
        this.recyclerView = recyclerView
    }

    /**
     * Only the fragment-built form can navigate; in the view-built form fragment is null and the
     * !! throws NullPointerException.
     */
    fun navigate(directions: NavDirections) {
        NavHostFragment.findNavController(fragment!!).navigate(directions)
    }
}
