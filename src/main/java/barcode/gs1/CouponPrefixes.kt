package barcode.gs1

import kotlinx.serialization.Serializable

/** The stored coupon prefixes: {"coupons":[{"prefix":"981","decpoints":"2"}]}. */
@Serializable
data class CouponPrefixes(val coupons: List<PrefixDecimals> = emptyList())

/** A prefix and the number of decimal points of the values that carry it. */
@Serializable
data class PrefixDecimals(val prefix: String, val decpoints: String)
