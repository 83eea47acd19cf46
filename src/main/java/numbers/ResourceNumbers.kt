package numbers

/**
 * Widening of an integer resource value, as the payment region cache (HostFragment kind 10) reads
 * its size and age limits from integer resources.
 */
object ResourceNumbers {
    @JvmStatic
    fun toLong(value: Int): Long = value.toLong()
}
