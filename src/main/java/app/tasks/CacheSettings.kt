package app.tasks

/**
 * How a disk cache is kept: the most bytes it may hold before its oldest entries are evicted.
 */
class CacheSettings(
    val maxSize: Long,
) {
    companion object {
        /** The image cache's settings: 50 MiB. */
        @JvmField
        val instance = CacheSettings(50L * 1024 * 1024)
    }
}
