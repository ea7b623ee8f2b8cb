/*
 * Each extension passes its receiver unchanged to one CommonUtils static, so its results and null
 * handling are exactly those of CommonUtils.
 */
package barcode.gtin

import app.inventory.model.CommonUtils
import java.time.LocalDateTime

// The parser's GTIN and date helpers, as extensions on CommonUtils' statics.

fun String.isGtin(): Boolean = CommonUtils.isGtin(this)

fun String?.normalizeGtin13(): String? = CommonUtils.normalizeGtin13(this)

fun String?.normalizeGtin14(): String? = CommonUtils.normalizeGtin14(this)

/**
 * padGtin14 forwards to normalizeGtin18ToGtin14, and padGtin18 forwards to normalizeGtin18.
 */
fun String?.padGtin14(): String? = CommonUtils.normalizeGtin18ToGtin14(this)

fun String?.padGtin18(): String? = CommonUtils.normalizeGtin18(this)

fun LocalDateTime.formatDate(): String = CommonUtils.formatDate(this)
