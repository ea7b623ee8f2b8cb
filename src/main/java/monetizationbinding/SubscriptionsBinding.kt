/*
 * Inflates the subscriptions layout without a parent and finds its list, its button and its two
 * text views by id.
 */
package monetizationbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldevex.gs1barcodescanner.R

/**
 * View binding of the subscriptions screen (layout fragment_subscriptions).
 */
class SubscriptionsBinding(
    val root: View,
    val recyclerView: RecyclerView,
    val button: Button,
    val emptyText: TextView,
    val infoText: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): SubscriptionsBinding {
            // With a null parent, the layout parameters of the layout's root are ignored until the
            // view is added somewhere.
            val root = inflater.inflate(R.layout.fragment_subscriptions, null, false)
            // Every id must exist in fragment_subscriptions; a missing one hands null to a
            // non-null constructor parameter, which throws.
            return SubscriptionsBinding(
                root,
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.button),
                root.findViewById(R.id.emptyText),
                root.findViewById(R.id.infoText)
            )
        }
    }
}
