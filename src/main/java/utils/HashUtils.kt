package utils

/**
 * Iteration helper that R8 placed under this name: ScreenFactory.findByKey walks an enum's entries
 * through it (`iterate(entries, entries)`), the list being both the one to walk and its owner.
 */
object HashUtils {

    /** An iterator over [items]; [owner] is the collection they belong to, which here is the same list. */
    @JvmStatic
    fun <T> iterate(items: Iterable<T>, owner: Iterable<T>): Iterator<T> = items.iterator()
}
