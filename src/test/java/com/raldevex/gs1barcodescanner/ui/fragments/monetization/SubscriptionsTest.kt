/*
 * Checks the Settings path to the subscriptions list and what a Business purchase changes on Home.
 * IapConnector's testProducts field sets the offered products and prices, and testPurchases sets
 * what a purchase returns. Both are assigned on the class rather than on an instance, so tearDown
 * empties them along with stopping Koin. That way the next test starts with no products and no
 * purchases.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.monetization

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.activity.HostActivity
import com.limurse.iap.DataWrappers
import com.limurse.iap.IapConnector
import com.raldevex.gs1barcodescanner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 16 from Settings: the offered subscriptions, buying Business, and the mode that follows: Home's
 * inventory card then opens the inventory.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {
    @After fun tearDown() {
        // Resets the store data so it does not carry into another test.
        IapConnector.testProducts = emptyMap()
        IapConnector.testPurchases = emptyList()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * One product per id. Its price text is the Double's toString, so 30.0 is displayed as "30.0".
     */
    private fun product(price: Double) = listOf(DataWrappers.ProductDetails("Plan", null, price, "$price", "EUR", null, "P1Y", 1))

    /**
     * Measures and lays out the list so its rows exist as children.
     */
    private fun RecyclerView.laidOut(): RecyclerView { measure(0, 0); layout(0, 0, 1000, 2000); return this }

    @Test fun buyingBusinessOpensTheInventory() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("isGS1BarcodeScannerFirstRun", false).putInt("LAST_VERSION_KEY", 18).commit()
        // What the store offers, and that buying Business succeeds there: set by this test's own call.
        IapConnector.testProducts = mapOf("one_year_business" to product(30.0), "three_month_no_ads" to product(3.0), "one_year_no_ads" to product(9.0))
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        activity.findViewById<View>(R.id.settings).performClick()
        idle()
        val settings = host.childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
        // The preference is found by the key string from resources.
        settings.findPreference<Preference>(activity.getString(R.string.key_subscriptions))!!.performClick()
        idle()
        assertEquals(R.id.subscriptionsFragment, host.navController.currentDestination!!.id)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
        // Three offered products give three rows.
        assertEquals(3, list.childCount)
        // Sorted by price: Business, the dearest, is last.
        val business = list.getChildAt(2)
        assertEquals("30.0", business.findViewById<TextView>(R.id.subscriptionPrice).text.toString())
        // Assigned just before the click, so the purchase flow finds the Business purchase.
        IapConnector.testPurchases = listOf(DataWrappers.PurchaseInfo("one_year_business", System.currentTimeMillis()))
        business.performClick()
        // Selecting the row and then pressing the button starts the purchase.
        activity.findViewById<View>(R.id.button).performClick()
        idle()

        // Goes back to Home, keeping MainFragment itself on the stack because inclusive is false.
        host.navController.popBackStack(R.id.MainFragment, false)
        idle()
        activity.findViewById<View>(R.id.field_screen).performClick()
        idle()
        // With Business bought, the field_screen card must lead to the setup screen.
        assertEquals(R.id.setupFragment, host.navController.currentDestination!!.id)
    }
}
