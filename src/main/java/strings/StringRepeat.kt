package strings

object StringRepeat {
    /** [count] zeros, the left padding of a numeric code. */
    @JvmStatic
    fun padding(count: Int): String = "0".repeat(count)
}
