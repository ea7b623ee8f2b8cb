// Stand-in for com.limurse.iap (a Google Play Billing wrapper, not served): the product and purchase data the app reads.
package com.limurse.iap

class DataWrappers {
    data class ProductDetails(
        val title: String?,
        val description: String?,
        val priceAmount: Double?,
        val price: String?,
        val priceCurrencyCode: String?,
        val billingCycleCount: Int?,
        val billingPeriod: String?,
        val recurrenceMode: Int?
    )

    data class PurchaseInfo(
        val sku: String,
        val purchaseTime: Long
    )
}
