package app.cache

/**
 * The caching directives of a response's Cache-Control and Pragma headers
 * (AnalyticsHelper.parseCacheControl); -1 marks a delta directive that was not present.
 */
data class CacheControl(
    val noCache: Boolean,
    val noStore: Boolean,
    val maxAge: Int,
    val mustRevalidate: Boolean,
    val maxStale: Int,
    val minFresh: Int,
)
