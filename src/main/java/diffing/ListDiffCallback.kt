package diffing

import androidx.recyclerview.widget.DiffUtil
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription

/**
 * Diffs two lists; kind 1 = subscriptions, the same item when the sku is the same.
 */
class ListDiffCallback(val oldList: List<*>, val newList: List<*>, val kind: Int) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        (oldList[oldItemPosition] as Subscription).sku == (newList[newItemPosition] as Subscription).sku

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
