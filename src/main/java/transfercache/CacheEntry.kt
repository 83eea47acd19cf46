package transfercache

/**
 * A transfer-cache read as its observers get it: the cached [content] and when it was written
 * ([updatedAt], epoch millis). A miss or a failed read is `CacheEntry(null, 0)`.
 */
class CacheEntry(val content: Any?, val updatedAt: Long)
