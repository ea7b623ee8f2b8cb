/*
 * Starts a purchase of the subscription currently selected on the subscriptions screen, passing
 * its sku and the host activity to the monetization module.
 */
package handlers

import android.view.View
import androidx.fragment.app.Fragment
import com.raldevex.gs1barcodescanner.ui.fragments.monetization.SubscriptionsFragment

/** Kind 2: the subscriptions screen's button buys the chosen subscription. */
class FragmentClickListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val subscriptionsFragment = fragment as SubscriptionsFragment
        // Nothing happens until a subscription has been selected.
        subscriptionsFragment.selectedSubscription?.let {
            subscriptionsFragment.viewModel.monetizationModule.subscribe(subscriptionsFragment.requireActivity(), it.sku)
        }
    }
}
