/*
 * A tappable text span that opens the store's subscription page for this app's package through an
 * ACTION_VIEW intent, handled by whatever app claims that URL.
 */
package spans

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The link in the subscriptions info text: opens the store's page for managing subscriptions.
 */
class SubscriptionLinkSpan(val fragment: Fragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // requireContext throws unless the fragment is attached.
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=" + fragment.requireContext().packageName)
        fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
