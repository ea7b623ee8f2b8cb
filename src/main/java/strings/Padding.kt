/*
 * Builds runs of zeros for padding: zeros(3) gives "000", and a negative count throws.
 */
package strings

object Padding {
    /** [count] zeros, the left padding of a numeric code. */
    @JvmStatic
    fun zeros(count: Int): String = "0".repeat(count)
}
