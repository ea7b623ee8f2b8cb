/*
 * Computes a GS1 modulo-10 check digit, weighting digits from the right end so any body length
 * works.
 */
package barcode.util

/**
 * GS1 modulo-10 check digit of a body of digits: weights 3 and 1 alternate from the rightmost
 * digit, so "03600029145" gives '2'.
 */
fun String.checkDigit(): Char {
    var sum = 0
    for (i in indices) {
        val digit = this[length - 1 - i] - '0'
        sum += if (i % 2 == 0) digit * 3 else digit
    }
    // An empty string gives a sum of 0 and so '0'. The outer % 10 turns 10 - 0 = 10 into 0.
    return '0' + (10 - sum % 10) % 10
}
