package delegates

import app.cache5.CacheKey
import app.cache5.CacheValue
import cache.MemoryCache
import graphics.CachedImage
import storage.CacheDatabase

/**
 * The image loader's memory cache that R8 merged into DelegatingAdapter (reads always miss, sets go to
 * the cache database), split out as it stood there: no file builds it, so it stays listed.
 */
class ForwardingMemoryCache : MemoryCache {
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    override fun getSize(): Long = 0L

    override fun clear() {}

    /**
     * Memory cache reads always miss and removals report nothing removed; only set forwards to the
     * database.
     */
    override fun get(key: CacheKey): CacheValue? = null

    override fun remove(key: CacheKey): Boolean = false

    override fun set(key: CacheKey, image: CachedImage, extras: Map<String, Any?>, size: Long) {
        (delegate as CacheDatabase).set(key, image, extras, size)
    }

    override fun trimToSize(size: Long) {}
}
