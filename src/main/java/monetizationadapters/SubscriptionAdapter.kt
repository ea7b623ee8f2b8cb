/*
 * Shows each subscription as a radio row and keeps a single selection by sku, not by position. A
 * tap records the sku, redraws every row so that only the matching radio stays checked, and then
 * reports the subscription to the caller. subList is read on every bind, so the caller must notify
 * the adapter after replacing it.
 */
package monetizationadapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription

/**
 * Lists the subscriptions; a tap selects one and hands it to [onSelected].
 */
class SubscriptionAdapter(
    val context: Context,
    val onSelected: (Subscription) -> Unit
) : RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {
    var subList: List<Subscription> = emptyList()
    private var selectedSku: String? = null

    class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val selected: RadioButton = view.findViewById(R.id.subscriptionSelected)
        val title: TextView = view.findViewById(R.id.subscriptionTitle)
        val price: TextView = view.findViewById(R.id.subscriptionPrice)
        val period: TextView = view.findViewById(R.id.subscriptionPeriod)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubscriptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscription, parent, false))

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        val subscription = subList[position]
        // A row without a title shows the sku instead.
        holder.title.text = subscription.title ?: subscription.sku
        holder.price.text = subscription.price
        // A missing billing period leaves the period text empty.
        holder.period.text = subscription.billingPeriod?.description
        holder.selected.isChecked = subscription.sku == selectedSku
        val select = View.OnClickListener {
            selectedSku = subscription.sku
            notifyDataSetChanged()
            onSelected(subscription)
        }
        holder.itemView.setOnClickListener(select)
        // The radio button gets the same listener, so tapping it directly also selects the row.
        holder.selected.setOnClickListener(select)
    }

    override fun getItemCount() = subList.size
}
