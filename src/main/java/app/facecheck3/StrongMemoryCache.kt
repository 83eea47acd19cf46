package app.facecheck3

import images.CachedImage
import lrucache.BoundedCache
import memorycache.CacheEntry
import app.cache5.CacheKey
import memorycache.CachedValue
import memorycache.StrongCache
import weakcache.WeakCache

/**
 * The strong memory cache that R8 merged into ComponentHolder (Coil's strong memory cache: a bounded
 * LRU map of cached images, overflow handed to the weak cache, kind 13), split out as it stood there.
 * No file builds it; it stands on copies of Coil internals that are not built, so it stays listed.
 */
class StrongMemoryCache : StrongCache {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Entries are stored in access order, so trimming drops the least recently used first. A
     * non-positive maxSize throws, but only after the cache object is built.
     */
    constructor(maxSize: Long, weakCache: WeakCache) {
        kind = 13
        primary = weakCache
        val cache = BoundedCache()
        cache.owner = this
        cache.maxSize = maxSize
        cache.entries = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
        if (maxSize <= 0L) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        secondary = cache
    }

    override fun getSize(): Long = (secondary as BoundedCache).size()

    /**
     * Trimming to -1 removes every entry, since any size is above it.
     */
    override fun clear() {
        (secondary as BoundedCache).trimToSize(-1L)
    }

    override fun get(key: CacheKey?): CachedValue? {
        val entry = ((secondary as BoundedCache).entries as LinkedHashMap<Any?, Any?>)[key] as CacheEntry?
        return if (entry != null) CachedValue(entry.image, entry.extras) else null
    }

    override fun remove(key: CacheKey?): Boolean {
        val cache = secondary as BoundedCache
        val removed = (cache.entries as LinkedHashMap<Any?, Any?>).remove(key)
        if (removed != null) {
            // currentSize is lowered by the removed entry's size before the removal callback runs.
            cache.currentSize = cache.size() - cache.sizeOf(key, removed)
            cache.entryRemoved(key, removed, null)
        }
        return removed != null
    }

    override fun set(key: CacheKey?, image: CachedImage, extras: Map<*, *>, size: Long) {
        val cache = secondary as BoundedCache
        val maxSize = cache.maxSize
        val entries = cache.entries as LinkedHashMap<Any?, Any?>
        // Items bigger than maxSize never enter the strong cache; any old entry for the key is
        // dropped and the item goes to the weak cache.
        if (size <= maxSize) {
            val entry = CacheEntry(image, extras, size)
            val previous = entries.put(key, entry)
            val currentSize = cache.size()
            // On replacement the new size is added first and the old one subtracted next; e.g. 40
            // + 30 - 20 = 50 when a 20 entry becomes a 30 one.
            cache.currentSize = cache.sizeOf(key, entry) + currentSize
            if (previous != null) {
                cache.currentSize = cache.size() - cache.sizeOf(key, previous)
                cache.entryRemoved(key, previous, entry)
            }
            // Trimming runs after every insert so the total never stays above maxSize.
            cache.trimToSize(cache.maxSize)
        } else {
            val previous = entries.remove(key)
            if (previous != null) {
                cache.currentSize = cache.size() - cache.sizeOf(key, previous)
                cache.entryRemoved(key, previous, null)
            }
            (primary as WeakCache).set(key, image, extras, size)
        }
    }

    override fun trimToSize(size: Long) {
        (secondary as BoundedCache).trimToSize(size)
    }
}
