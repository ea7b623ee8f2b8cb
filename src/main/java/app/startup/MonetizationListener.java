/*
 * Receives events from the billing library's subscription service and passes them on to
 * MonetizationModule. A price update clears the stored subscriptions, builds a Subscription for
 * each product key from the first of its product details, and hands the list to
 * addSubscriptionIfNotExists. A new or restored purchase is saved with its purchase time and
 * product key through savePurchasedSubscription. A failed purchase is only logged.
 */
package app.startup;

import android.util.Log;

import com.raldevex.gs1barcodescanner.modules.MonetizationModule;
import com.raldevex.gs1barcodescanner.ui.uistates.BillingPeriod;
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription;
import com.raldevex.gs1barcodescanner.utils.monetization.MonetizationUtilsKt;
import com.limurse.iap.DataWrappers;
import com.limurse.iap.SubscriptionServiceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MonetizationListener implements SubscriptionServiceListener {
    public final MonetizationModule module;
    public MonetizationListener(MonetizationModule monetizationModule) {
        this.module = monetizationModule;
    }

    @Override
    public final void onPricesUpdated(Map iapKeyPrices) {
        Intrinsics.checkNotNullParameter(iapKeyPrices, "iapKeyPrices");
        MonetizationModule monetizationModule = module;
        // The stored subscriptions are cleared before the new list is built, so keys that are
        // missing from this update, or that have no product details, are not added back here.
        monetizationModule.clearSubsFromSharedPref();
        ArrayList subscriptionList = new ArrayList();
        for (final Object entry : iapKeyPrices.entrySet()) {
            final Object sku = ((Map.Entry)entry).getKey();
            final List productDetailsList = (List)((Map.Entry)entry).getValue();
            // Keys with an empty details list are skipped, so the list can be shorter than the
            // map; for example, three keys with one empty list give two subscriptions.
            if(!productDetailsList.isEmpty()) {
                // Only the first product details entry is used; any further entries for the same
                // key are ignored.
                final DataWrappers.ProductDetails productDetails = (DataWrappers.ProductDetails) CollectionsKt.first(productDetailsList);

                final String price = productDetails.getPrice();
                final Integer billingCycleCount = productDetails.getBillingCycleCount();
                final BillingPeriod billingPeriodFromCode = MonetizationUtilsKt.getBillingPeriodFromCode(productDetails.getBillingPeriod());
                final String description = productDetails.getDescription();
                final Double priceAmount = productDetails.getPriceAmount();
                final String priceCurrencyCode = productDetails.getPriceCurrencyCode();
                final Integer recurrenceMode = productDetails.getRecurrenceMode();
                String title = productDetails.getTitle();
                // A missing title stays null; otherwise it goes through
                // removeApplicationNameFromSubscriptionTitle before it is stored.
                if(title != null) {
                    title = MonetizationUtilsKt.removeApplicationNameFromSubscriptionTitle(title);
                } else {
                    title = null;
                }
                subscriptionList.add(new Subscription((String)sku, null, null, price, billingCycleCount, billingPeriodFromCode, description, priceAmount, priceCurrencyCode, recurrenceMode, title));
            }
        }

        // The whole list is handed over in one call after the loop, even when it is empty.
        monetizationModule.addSubscriptionIfNotExists(subscriptionList);
    }

    @Override
    public final void onPurchaseFailed(DataWrappers.PurchaseInfo purchaseInfo, Integer responseCode) {
        // A null response code produces no log line, and purchaseInfo is not read.
        if(responseCode != null) {
            Log.d("MonetizationModule", "Purchase Failed: " + responseCode);
        }
    }

    @Override
    public final void onSubscriptionPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
        Intrinsics.checkNotNullParameter(purchaseInfo, "purchaseInfo");
        Log.d("MonetizationModule", "Purchased subscription: " + purchaseInfo.getSku() + " at " + purchaseInfo.getPurchaseTime());
        final MonetizationModule monetizationModule = this.module;
        final long purchaseTime = purchaseInfo.getPurchaseTime();
        final String sku = purchaseInfo.getSku();
        monetizationModule.savePurchasedSubscription(purchaseTime, sku);
    }

    @Override
    public final void onSubscriptionRestored(DataWrappers.PurchaseInfo purchaseInfo) {
        Intrinsics.checkNotNullParameter(purchaseInfo, "purchaseInfo");
        Log.d("MonetizationModule", "Restored subscription: " + purchaseInfo.getSku() + " that was initially purchased: " + purchaseInfo.getPurchaseTime());
        final MonetizationModule monetizationModule = this.module;
        final long purchaseTime = purchaseInfo.getPurchaseTime();
        final String sku = purchaseInfo.getSku();
        // A restore takes the same path as a new purchase, so the module records it by sku with
        // the original purchase time.
        monetizationModule.savePurchasedSubscription(purchaseTime, sku);
    }

}
