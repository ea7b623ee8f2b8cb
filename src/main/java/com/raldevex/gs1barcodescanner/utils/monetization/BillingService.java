/*
 * Maps billing response codes to readable messages, with each constant storing an int code and a
 * description. MonetizationUtilsKt.fromCode finds a constant by scanning getEntries for a matching
 * code.
 */
package com.raldevex.gs1barcodescanner.utils.monetization;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BillingService {
    OK(0, "Success."),
    USER_CANCELED(1, "Transaction was canceled by the user."),
    SERVICE_UNAVAILABLE(2, "The service is currently unavailable."),
    BILLING_UNAVAILABLE(3, "A user billing error occurred during processing."),
    ITEM_UNAVAILABLE(4, "The requested product is not available for purchase."),
    DEVELOPER_ERROR(5, "Error resulting from incorrect usage of the API."),
    ERROR(6, "Fatal error during the API action."),
    ITEM_ALREADY_OWNED(7, "The purchase failed because the item is already owned."),
    ITEM_NOT_OWNED(8, "Requested action on the item failed since it is not owned by the user."),

    /**
     * Ordinals equal codes only for the first nine constants. From here on they differ
     * (FEATURE_NOT_SUPPORTED has ordinal 9 but code -2), so lookups must use responseCode.
     */
    FEATURE_NOT_SUPPORTED(-2, "The requested feature is not supported by the Play Store on the current device."),
    SERVICE_DISCONNECTED(-1, "The app is not connected to the Play Store service via the Google Play Billing Library."),
    SERVICE_TIMEOUT(-3, "This field is deprecated. See SERVICE_UNAVAILABLE which will be used instead of this code."),

    /**
     * All thirteen codes are distinct, so a lookup by code matches at most one constant.
     */
    NETWORK_ERROR(12, "A network error occurred during the operation.");

    /**
     * Built once from values() in declaration order, which fixes the order that fromCode scans.
     */
    private static final EnumEntries<BillingService> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String description;
    private final int responseCode;

    public static EnumEntries<BillingService> getEntries() {
        return $ENTRIES;
    }

    BillingService(int responseCode, String description) {
        this.responseCode = responseCode;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final int getResponseCode() {
        return responseCode;
    }
}
