// Stand-in for com.limurse.iap (a Google Play Billing wrapper, not served): only the members the app calls.
// It answers unpaid: it connects, offers no products and reports no purchases. Only a test's own call may
// set what it offers (testProducts) or what the user owns (testPurchases): owned ones are restored on
// connecting, and buying reports a purchase only for a sku in testPurchases.
package com.limurse.iap

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class IapConnector(context: Context, private val subscriptionKeys: List<String>) {
    private val handler = Handler(Looper.getMainLooper())
    private val connectionListeners = mutableListOf<BillingClientConnectionListener>()
    private val subscriptionListeners = mutableListOf<SubscriptionServiceListener>()

    init {
        // As Play Billing does, the connection completes later, on the main thread.
        handler.post {
            connectionListeners.forEach { it.onConnected(true, OK) }
            val prices = testProducts.filterKeys { it in subscriptionKeys }
            subscriptionListeners.forEach { it.onPricesUpdated(prices) }
            testPurchases.filter { it.sku in subscriptionKeys }
                .forEach { p -> subscriptionListeners.forEach { it.onSubscriptionRestored(p) } }
        }
    }

    fun addBillingClientConnectionListener(listener: BillingClientConnectionListener) {
        connectionListeners.add(listener)
    }

    fun addSubscriptionListener(listener: SubscriptionServiceListener) {
        subscriptionListeners.add(listener)
    }

    fun subscribe(activity: Activity, sku: String) {
        handler.post {
            val purchase = testPurchases.firstOrNull { it.sku == sku }
            if (purchase != null) subscriptionListeners.forEach { it.onSubscriptionPurchased(purchase) }
            else subscriptionListeners.forEach { it.onPurchaseFailed(null, ITEM_UNAVAILABLE) }
        }
    }

    /** Ends the connection: its listeners hear nothing more. */
    fun destroy() {
        connectionListeners.clear()
        subscriptionListeners.clear()
    }

    companion object {
        private const val OK = 0
        private const val ITEM_UNAVAILABLE = 4

        /** Test hook: products offered, by sku. Empty unless a test sets it. */
        @JvmStatic var testProducts: Map<String, List<DataWrappers.ProductDetails>> = emptyMap()

        /** Test hook: purchases the store reports. Empty unless a test sets it. */
        @JvmStatic var testPurchases: List<DataWrappers.PurchaseInfo> = emptyList()
    }
}
