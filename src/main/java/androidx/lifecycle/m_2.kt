package androidx.lifecycle

import adapters.SubscriptionAdapter
import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil

import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateFragment
import com.raldevex.gs1barcodescanner.ui.fragments.monetization.SubscriptionsFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription
import com.raldevex.gs1barcodescanner.ui.viewmodels.ScanHistoryViewModel
import com.raldevex.gs1barcodescanner.utils.monetization.sortByPriceAscending
import com.quateno.sonarnet.InternetStatus
import diffing.ListDiffCallback
import scan.Scan
import storage.ScanEntity

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector whose action on each value is chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
internal class m_2(val kind: Int, val target: Any?) : FlowCollector<Any?> {

    private fun applyList(list: List<*>) {
        when (kind) {
            4 -> {
                val newList: List<Subscription>
                val fragment: SubscriptionsFragment
                val adapter: SubscriptionAdapter
                val callback: ListDiffCallback
                // An empty list falls back to the purchased subscription stored in shared prefs,
                // shown only while it is within the offline grace period. Otherwise the list is
                // cleared.
                if (list.isNotEmpty()) {
                    Log.d("SubscriptionsFragment", "Showing Subscriptions: ${(list as List<Subscription>).map { it.sku }}")
                    newList = sortByPriceAscending(list)
                    fragment = target as SubscriptionsFragment
                    adapter = fragment.subAdapter
                    callback = ListDiffCallback(adapter.subList, newList, 1)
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
                    callback = ListDiffCallback(adapter.subList, newList, 1)
                }
                // The diff is taken against the old subList before it is replaced. Swapping these
                // steps would diff the new list against itself and dispatch no changes.
                val diffResult = DiffUtil.calculateDiff(callback)
                adapter.subList = newList
                diffResult.dispatchUpdatesTo(adapter)
                SubscriptionsFragment.renderSubscriptions(fragment, newList)
            }
            else -> {
                val barcodeData = (target as ScanHistoryViewModel).barcodeData
                // Copies each Scan field by field into a ui state, keeping the list order.
                barcodeData.h((list as List<Scan>).map {
                    BarcodeDataUiState(it.id, it.format, it.symbology, it.data, it.name, it.details)
                })
            }
        }
    }

    /**
     * kind 0 sets the LiveData value, 1 restarts the connector, 2 maps entities to scans, 3
     * navigates, and 4 or any other kind renders a list.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val liveDataScope = target as LiveDataScopeImpl<Any?>
                // The value is set inside the LiveData scope's own context, not the collector's.
                withContext(liveDataScope.coroutineContext) {
                    liveDataScope.target.clearSource()
                    liveDataScope.target.value = value
                }
            }
            1 -> {
                val status = value as InternetStatus
                // Both INTERNET and NO_INTERNET trigger a restart; other statuses are ignored.
                if (status == InternetStatus.INTERNET || status == InternetStatus.NO_INTERNET) {
                    (target as MonetizationModule).restartIapConnector()
                }
            }
            2 -> {
                val collector = target as FlowCollector<Any?>
                // The whole mapped list goes downstream in a single emit.
                collector.emit((value as List<ScanEntity>).map {
                    Scan(it.id, it.format, it.symbology, it.data, it.name, it.details)
                })
            }
            // Navigates only on true; false does nothing.
            3 -> if (value as Boolean) {
                (target as TemplateFragment).findNavController().navigate(2131296370, Bundle())
            }
            // applyList renders subscriptions for kind 4 and maps scans for every other kind.
            4 -> applyList(value as List<*>)
            else -> applyList(value as List<*>)
        }
    }
}
