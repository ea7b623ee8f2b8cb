/*
 * Subscription helpers: title cleanup, an offline expiry two weeks from now, response-code lookup
 * with a fallback, a purchase-to-expiry window check, period-code labels and price sorting. The
 * offline expiry and the window check read the same clock through getCurrentTimeMillis.
 */
package com.raldevex.gs1barcodescanner.utils.monetization;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.raldevex.gs1barcodescanner.ui.uistates.BillingPeriod;
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MonetizationUtilsKt {

    public static final long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static final String removeApplicationNameFromSubscriptionTitle(final String title) {
        Intrinsics.checkNotNullParameter(title, "<this>");
        // Matching is case-sensitive, and a title without the marker comes back unchanged and
        // untrimmed. Example: "Pro (GS1 Barcode Scanner)" becomes "Pro".
        if (!StringsKt.contains(title, "(GS1 Barcode Scanner)", false)) return title;
        return StringsKt.trim((CharSequence) StringsKt.replace(title, "(GS1 Barcode Scanner)", "", false)).toString();
    }

    public static final long plusTwoWeeks(final long longValue) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(longValue);
        // Adding 2 weeks moves the time 14 calendar days in the default time zone, rolling over
        // month and year ends.
        calendar.add(Calendar.WEEK_OF_MONTH, 2);
        return calendar.getTimeInMillis();
    }

    public static final long getExpirationTimeWhenOffline() {
        return plusTwoWeeks(getCurrentTimeMillis());
    }

    public static final BillingService fromCode(final int code) {
        BillingService item = null;
        Iterator iterator = BillingService.getEntries().iterator();
        while (iterator.hasNext()) {
            BillingService value = (BillingService) iterator.next();
            if (value.getResponseCode() == code) {
                item = value;
                break;
            }
        }
        // The first matching constant wins. An unknown code such as 99 maps to DEVELOPER_ERROR,
        // while 12 maps to NETWORK_ERROR.
        return item != null ? item : BillingService.DEVELOPER_ERROR;
    }

    public static final boolean isWithinOfflineExpirationTime(final Subscription subscription) {
        Intrinsics.checkNotNullParameter(subscription, "<this>");
        // If either the purchase time or the offline expiry is missing, the subscription counts as
        // not valid offline.
        if (subscription.getPurchaseTime() == null || subscription.getExpirationTimeWhenOffline() == null)
            return false;
        else {
            long currentTime = getCurrentTimeMillis();
            Long expirationTimeWhenOffline = subscription.getExpirationTimeWhenOffline();
            Intrinsics.checkNotNull(expirationTimeWhenOffline);
            // The window is open at the purchase end and closed at the expiry end. With purchase
            // 1000 and expiry 5000, now = 1000 gives false and now = 5000 gives true.
            return (currentTime <= expirationTimeWhenOffline && currentTime > subscription.getPurchaseTime());
        }
    }

    public static final BillingPeriod getBillingPeriodFromCode(final String billingPeriod) {
        if (billingPeriod == null) return null;
        // Exact, case-sensitive match on six period codes; anything else, such as "P2W" or "p1m",
        // yields null.
        return switch (billingPeriod) {
            case "P1W" -> new BillingPeriod(billingPeriod, "Recurring every week");
            case "P3W" -> new BillingPeriod(billingPeriod, "Recurring every 3 weeks");
            case "P1M" -> new BillingPeriod(billingPeriod, "Recurring every month");
            case "P3M" -> new BillingPeriod(billingPeriod, "Recurring every 3 months");
            case "P6M" -> new BillingPeriod(billingPeriod, "Recurring every 6 months");
            case "P1Y" -> new BillingPeriod(billingPeriod, "Recurring every year");
            default -> null;
        };
    }

    public static final List<Subscription> sortByPriceAscending(final List<Subscription> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // sortedWith returns a new list and leaves the input as it is. The sort is stable, so
        // equal prices keep their original order.
        return CollectionsKt.sortedWith(list, new Comparator<Subscription>() {
            @Override
            public final int compare(Subscription first, Subscription second) {
                Double priceAmount = first.getPriceAmount();
                // A null price sorts as 0.0, so it ties with zero-priced items and comes before
                // any positive price.
                double doubleValue = priceAmount != null ? priceAmount : 0.0;
                Double priceAmount2 = second.getPriceAmount();
                return Double.compare(doubleValue, priceAmount2 != null ? priceAmount2 : 0.0);
            }
        });
    }
}
