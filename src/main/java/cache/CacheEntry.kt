package cache

/**
 * One value of a size-bounded LRU cache with the size it counts against the cache's limit
 * (app.pincode.SizeBoundedCache: put stores it, get/trimToSize read both back).
 */
class CacheEntry(@JvmField val value: Any, @JvmField val size: Int)
