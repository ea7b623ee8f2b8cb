/*
 * Keeps subscription state in shared preferences and runs the billing connection around it.
 * Offered subscriptions live under one key as a JSON array, mirrored by availableSubscriptions.
 * The purchase is a single JSON object under another key: savePurchasedSubscription writes it, and
 * getApplicationMode reads it again on every call. restartIapConnector swaps in a new IapConnector
 * whose listeners include a MonetizationListener holding this module, and subscribe goes through
 * whichever connector is current.
 */
package com.raldevex.gs1barcodescanner.modules

import android.app.Activity
import app.startup.BillingConnectionLogger
import app.startup.InternetStatusMonitor
import app.startup.MonetizationListener
import app.startup.PreferencesHolder
import com.limurse.iap.IapConnector
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription
import com.raldevex.gs1barcodescanner.utils.monetization.MonetizationUtilsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the billing connection and what it reported: the subscriptions the store offers and the
 * purchased one, both stored in the shared preferences, and the application mode that follows.
 */
class MonetizationModule(
    val scope: CoroutineScope,
    val preferencesHolder: PreferencesHolder,
    val internetStatusMonitor: InternetStatusMonitor
) {
    enum class ApplicationMode {
        Free,
        NoAds,
        Business
    }

    // The offered subscriptions as last stored; the subscriptions screen lists them.
    val availableSubscriptions = MutableStateFlow(readSubscriptions())

    /**
     * Volatile so that a connector swapped in by restartIapConnector on one thread is seen by
     * subscribe on another. Only this class replaces it, and it stays null until the first
     * restart.
     */
    @Volatile
    var iapConnector: IapConnector? = null
        private set

    init {
        // The first status and each change of it (re)start the billing connection.
        scope.launch {
            internetStatusMonitor.status.collect(MonetizationFlowCollector(1, this@MonetizationModule))
        }
    }

    /**
     * The old connector is destroyed before its replacement is built, and the new one is asked for
     * the sku of every Subscriptions entry.
     */
    fun restartIapConnector() {
        iapConnector?.destroy()
        iapConnector = IapConnector(
            preferencesHolder.context,
            subscriptionKeys = Subscriptions.values().map { it.sku }
        ).apply {
            addBillingClientConnectionListener(BillingConnectionLogger())
            addSubscriptionListener(MonetizationListener(this@MonetizationModule))
        }
    }

    /**
     * A call made while no connector exists yet does nothing and reports nothing.
     */
    fun subscribe(activity: Activity, sku: String) {
        iapConnector?.subscribe(activity, sku)
    }

    // Free unless a stored purchase is still within its offline grace period.
    fun getApplicationMode(): ApplicationMode {
        val purchased = getPurchasedSubFromSharedPrefs()
        if (purchased == null || !checkIfSubIsWithinOfflineGracePeriod(purchased)) return ApplicationMode.Free
        // Both no-ads skus give NoAds and the business sku gives Business. A stored sku outside
        // these three falls back to Free even within the grace period.
        return when (purchased.sku) {
            Subscriptions.THREE_MONTH_NO_ADS.sku, Subscriptions.ONE_YEAR_NO_ADS.sku -> ApplicationMode.NoAds
            Subscriptions.ONE_YEAR_BUSINESS.sku -> ApplicationMode.Business
            else -> ApplicationMode.Free
        }
    }

    fun checkIfSubIsWithinOfflineGracePeriod(subscription: Subscription): Boolean =
        MonetizationUtilsKt.isWithinOfflineExpirationTime(subscription)

    /**
     * Only the offered list is removed; the purchased subscription stays stored, so
     * getApplicationMode gives the same answer as before.
     */
    fun clearSubsFromSharedPref() {
        preferencesHolder.editor.remove(SUBSCRIPTIONS_KEY).apply()
        availableSubscriptions.value = emptyList()
    }

    fun addSubscriptionIfNotExists(subscriptions: List<Subscription>) {
        val stored = readSubscriptions()
        // Stored entries win over incoming ones with the same sku and keep their place: stored [A,
        // B] plus incoming [B, C] gives [A, B, C] with the stored B. Repeats within the incoming
        // list itself are both kept.
        val all = stored + subscriptions.filter { sub -> stored.none { it.sku == sub.sku } }
        preferencesHolder.editor.putString(SUBSCRIPTIONS_KEY, JSONArray(all.map { it.toJson() }).toString()).apply()
        availableSubscriptions.value = all
    }

    // A purchase or restore holds offline until two weeks from now.
    fun savePurchasedSubscription(purchaseTime: Long, sku: String) {
        // Taking the offered entry keeps its price and title details with the purchase. An sku not
        // on offer is saved from Subscription(sku) with just the two times added, and
        // availableSubscriptions is left unchanged.
        val offered = availableSubscriptions.value.firstOrNull { it.sku == sku } ?: Subscription(sku)
        val purchased = offered.copy(
            purchaseTime = purchaseTime,
            expirationTimeWhenOffline = MonetizationUtilsKt.getExpirationTimeWhenOffline()
        )
        preferencesHolder.editor.putString(PURCHASED_KEY, purchased.toJson().toString()).apply()
    }

    fun getPurchasedSubFromSharedPrefs(): Subscription? =
        preferencesHolder.prefs.getString(PURCHASED_KEY, null)?.let { JSONObject(it).toSubscription() }

    private fun readSubscriptions(): List<Subscription> {
        val array = JSONArray(preferencesHolder.prefs.getString(SUBSCRIPTIONS_KEY, null) ?: "[]")
        return (0 until array.length()).map { array.getJSONObject(it).toSubscription() }
    }

    /**
     * putOpt leaves out keys whose value is null, so toSubscription reads their absence back as
     * null. The billing period is stored by its code.
     */
    private fun Subscription.toJson() = JSONObject()
        .put("sku", sku)
        .putOpt("purchaseTime", purchaseTime)
        .putOpt("expirationTimeWhenOffline", expirationTimeWhenOffline)
        .putOpt("price", price)
        .putOpt("billingCycleCount", billingCycleCount)
        .putOpt("billingPeriod", billingPeriod?.code)
        .putOpt("description", description)
        .putOpt("priceAmount", priceAmount)
        .putOpt("priceCurrencyCode", priceCurrencyCode)
        .putOpt("recurrenceMode", recurrenceMode)
        .putOpt("title", title)

    /**
     * Arguments follow Subscription's constructor order. getString throws JSONException when sku
     * is missing, while every other key is checked with has(), so an absent one gives null rather
     * than 0 or an empty string.
     */
    private fun JSONObject.toSubscription() = Subscription(
        getString("sku"),
        optLongOrNull("purchaseTime"),
        optLongOrNull("expirationTimeWhenOffline"),
        optString("price").takeIf { has("price") },
        if (has("billingCycleCount")) getInt("billingCycleCount") else null,
        MonetizationUtilsKt.getBillingPeriodFromCode(optString("billingPeriod").takeIf { has("billingPeriod") }),
        optString("description").takeIf { has("description") },
        if (has("priceAmount")) getDouble("priceAmount") else null,
        optString("priceCurrencyCode").takeIf { has("priceCurrencyCode") },
        if (has("recurrenceMode")) getInt("recurrenceMode") else null,
        optString("title").takeIf { has("title") }
    )

    private fun JSONObject.optLongOrNull(key: String) = if (has(key)) getLong(key) else null

    companion object {
        private const val SUBSCRIPTIONS_KEY = "subscriptions"
        private const val PURCHASED_KEY = "purchasedSubscription"
    }
}
