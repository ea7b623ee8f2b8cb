/*
 * Routes one function-typed callback to a fragment action chosen by kind, casting the fragment to
 * the type that kind expects.
 */
package callbacks

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadFragment
import com.raldevex.gs1barcodescanner.ui.fragments.monetization.SubscriptionsFragment
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription

/**
 * Kind 2: Back on the spreadsheet screen leaves the selection first, then the screen;
 * kinds 3 and 5: Back on the spreadsheet and template lists; kind 6: a subscription was chosen.
 */
class FragmentCallback(private val fragment: Fragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> {
                val spreadFragment = fragment as SpreadFragment
                // selectionMode is true only when an adapter exists and is in selection mode, so a
                // missing adapter pops the screen.
                if (spreadFragment.adapter?.selectionMode == true) spreadFragment.clearSelection()
                else spreadFragment.findNavController().popBackStack()
            }
            // The value must be a Subscription, or this cast throws ClassCastException.
            6 -> (fragment as SubscriptionsFragment).selectedSubscription = value as Subscription
            else -> fragment.findNavController().popBackStack()
        }
    }
}
