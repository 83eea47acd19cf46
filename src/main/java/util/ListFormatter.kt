package util

/**
 * The values of an enum kept as plain ints: constant k has the value k + 1, so 0 stays free for
 * null.
 */
object ListFormatter {
    /** A fresh array of the [size] values, in ordinal order. */
    @JvmStatic
    fun values(size: Int): IntArray = IntArray(size) { it + 1 }

    /** The ordinal of the constant kept as [value]. */
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
