/*
 * Tests MonetizationModule under Robolectric, with IapConnector's static testProducts and
 * testPurchases deciding what the store reports. tearDown empties both and stops Koin, so no state
 * leaks into the next test. module() builds the module on an unconfined scope and idles the main
 * looper, so its start-up work is done before a test reads it.
 */
package com.raldevex.gs1barcodescanner.modules

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.startup.InternetStatusMonitor
import app.startup.PreferencesHolder
import com.limurse.iap.DataWrappers
import com.limurse.iap.IapConnector
import com.raldevex.gs1barcodescanner.modules.MonetizationModule.ApplicationMode
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MonetizationModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 86_400_000L

    /**
     * Dispatchers.Unconfined runs launched work on the calling thread up to its first suspension.
     */
    private fun module() = MonetizationModule(
        CoroutineScope(Dispatchers.Unconfined), PreferencesHolder(app), InternetStatusMonitor(app)
    ).also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * One yearly (P1Y) euro product whose price text is the number itself, e.g. "30.0".
     */
    private fun product(price: Double) = listOf(DataWrappers.ProductDetails("Plan", null, price, "$price", "EUR", null, "P1Y", 1))

    @After fun tearDown() {
        IapConnector.testProducts = emptyMap()
        IapConnector.testPurchases = emptyList()
        stopKoin()
    }

    @Test fun offlineGracePeriodRule() {
        val module = module()
        // Only a window that contains now passes: a day ago to tomorrow is in, while one that
        // ended yesterday, one starting tomorrow or one with no dates is out.
        assertTrue(module.checkIfSubIsWithinOfflineGracePeriod(Subscription("one_year_business", now - day, now + day)))
        assertFalse(module.checkIfSubIsWithinOfflineGracePeriod(Subscription("one_year_business", now - 20 * day, now - day)))
        assertFalse(module.checkIfSubIsWithinOfflineGracePeriod(Subscription("one_year_business", now + day, now + 2 * day)))
        assertFalse(module.checkIfSubIsWithinOfflineGracePeriod(Subscription("one_year_business")))
    }

    @Test fun restoreAndBuyThroughTheStore() {
        // Both products are on offer, and a business plan bought a day ago is already held for
        // start-up to restore.
        IapConnector.testProducts = mapOf("one_year_business" to product(30.0), "three_month_no_ads" to product(3.0))
        IapConnector.testPurchases = listOf(DataWrappers.PurchaseInfo("one_year_business", now - day))
        val module = module()
        assertEquals(setOf("one_year_business", "three_month_no_ads"), module.availableSubscriptions.value.map { it.sku }.toSet())
        // The restored purchase sets Business mode and stores its price of 30.0 for later reads.
        assertEquals(ApplicationMode.Business, module.getApplicationMode())
        assertEquals(30.0, module.getPurchasedSubFromSharedPrefs()!!.priceAmount!!, 0.0)

        // Swapping testPurchases before subscribe makes the store report a fresh no-ads purchase
        // as the outcome.
        IapConnector.testPurchases = listOf(DataWrappers.PurchaseInfo("three_month_no_ads", now - 1000))
        module.subscribe(Robolectric.buildActivity(Activity::class.java).get(), "three_month_no_ads")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ApplicationMode.NoAds, module.getApplicationMode())
    }

    @Test fun connectivityChangeRestartsTheConnector() {
        val module = module()
        val first = module.iapConnector
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // A new connector instance shows that the module reconnected on the network event.
        assertNotSame(first, module.iapConnector)
    }

    @Test fun adThatFailsToLoadStillRunsTheAction() {
        var ran = false
        // No ad can load here, yet showAd must still run the action.
        InterstitialAdLauncher(app, module()).showAd { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
        // The load failure also reaches the user as a toast.
        assertEquals("Failed to load Ad", ShadowToast.getTextOfLatestToast())
    }
}
