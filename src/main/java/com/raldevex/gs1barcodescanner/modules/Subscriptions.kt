/*
 * Names the purchasable subscriptions, each carrying its store product SKU string.
 */
package com.raldevex.gs1barcodescanner.modules

enum class Subscriptions(val sku: String) {
    THREE_MONTH_NO_ADS("three_month_no_ads"),
    ONE_YEAR_NO_ADS("one_year_no_ads"),
    ONE_YEAR_BUSINESS("one_year_business")
}
