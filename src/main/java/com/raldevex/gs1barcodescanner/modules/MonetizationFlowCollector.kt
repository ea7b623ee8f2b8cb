/*
 * Turns values from a Flow into actions on a monetization module or the subscriptions screen. emit
 * casts each value according to kind. An internet status restarts the billing connector of a
 * MonetizationModule. A list is passed to applyList, which sorts the subscriptions by price, diffs
 * them into the fragment's adapter and then renders them. target must be the type the kind
 * expects, or the casts throw ClassCastException.
 */
package com.raldevex.gs1barcodescanner.modules

import monetizationadapters.SubscriptionAdapter
import android.util.Log
import androidx.recyclerview.widget.DiffUtil

import com.raldevex.gs1barcodescanner.ui.fragments.monetization.SubscriptionsFragment
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription
import com.raldevex.gs1barcodescanner.utils.monetization.MonetizationUtilsKt.sortByPriceAscending
import com.quateno.sonarnet.InternetStatus
import app.listeners.DiffCallback

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector whose action on each value is chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
internal class MonetizationFlowCollector(val kind: Int, val target: Any?) : FlowCollector<Any?> {

    /**
     * Only kind 4 acts here; for any other kind the list is ignored.
     */
    private fun applyList(list: List<*>) {
        when (kind) {
            4 -> {
                val newList: List<Subscription>
                val fragment: SubscriptionsFragment
                val adapter: SubscriptionAdapter
                val callback: DiffCallback
                // An empty list falls back to the purchased subscription stored in shared prefs,
                // shown only while it is within the offline grace period. Otherwise the list is
                // cleared.
                if (list.isNotEmpty()) {
                    // The list cast is unchecked; the elements are first checked as Subscription
                    // when map reads sku, so a list of another type fails there.
                    Log.d("SubscriptionsFragment", "Showing Subscriptions: ${(list as List<Subscription>).map { it.sku }}")
                    // The sorted list, not the one received, becomes the adapter's subList and is
                    // rendered.
                    newList = sortByPriceAscending(list)
                    fragment = target as SubscriptionsFragment
                    adapter = fragment.subAdapter
                    // DiffCallback compares the adapter's current subList with the new list and is
                    // passed 1 as its third argument in both branches.
                    callback = DiffCallback(adapter.subList, newList, 1)
                } else {
                    fragment = target as SubscriptionsFragment
                    val purchasedSubFromSharedPrefs = fragment.viewModel.monetizationModule.getPurchasedSubFromSharedPrefs()
                    newList = if (purchasedSubFromSharedPrefs != null && fragment.viewModel.monetizationModule
                            .checkIfSubIsWithinOfflineGracePeriod(purchasedSubFromSharedPrefs)) {
                        listOf(purchasedSubFromSharedPrefs)
                    } else {
                        emptyList()
                    }
                    adapter = fragment.subAdapter
                    callback = DiffCallback(adapter.subList, newList, 1)
                }
                // The diff is taken against the old subList before it is replaced. Swapping these
                // steps would diff the new list against itself and dispatch no changes.
                val diffResult = DiffUtil.calculateDiff(callback)
                adapter.subList = newList
                diffResult.dispatchUpdatesTo(adapter)
                // Rendering runs after the adapter holds newList, so the screen and the adapter
                // show the same list.
                SubscriptionsFragment.renderSubscriptions(fragment, newList)
            }
        }
    }

    /**
     * kind 0 sets the LiveData value, 1 restarts the connector, 2 maps entities to scans, 3
     * navigates, and 4 or any other kind renders a list.
     */
    override suspend fun emit(value: Any?) {
        // Kinds 0, 2 and 3 and the scan list of other kinds: MonetizationFlowCollectorKinds.kt, out of the build.
        when (kind) {
            1 -> {
                // Any value other than an InternetStatus throws here.
                val status = value as InternetStatus
                // Both INTERNET and NO_INTERNET trigger a restart; other statuses are ignored.
                if (status == InternetStatus.INTERNET || status == InternetStatus.NO_INTERNET) {
                    (target as MonetizationModule).restartIapConnector()
                }
            }
            // applyList renders subscriptions for kind 4.
            4 -> applyList(value as List<*>)
            else -> applyList(value as List<*>)
        }
    }
}
