// Stand-in for Coil 3's memory cache (coil3.memory), which no registry here serves: a strong LRU
// cache bounded in bytes in front of a weak-reference cache, as its default memory cache is built.
package coil3.memory

import coil3.Image
import java.lang.ref.WeakReference

interface MemoryCache {
    val size: Long
    val maxSize: Long
    operator fun get(key: Key): Value?
    operator fun set(key: Key, value: Value)
    fun remove(key: Key): Boolean
    fun clear()

    data class Key(val key: String, val extras: Map<String, String> = emptyMap())
    data class Value(val image: Image, val extras: Map<String, Any> = emptyMap())
}

interface StrongMemoryCache {
    val size: Long
    val maxSize: Long
    fun get(key: MemoryCache.Key): MemoryCache.Value?
    fun set(key: MemoryCache.Key, image: Image, extras: Map<String, Any>, size: Long)
    fun remove(key: MemoryCache.Key): Boolean
    fun clear()
}

interface WeakMemoryCache {
    fun get(key: MemoryCache.Key): MemoryCache.Value?
    fun set(key: MemoryCache.Key, image: Image, extras: Map<String, Any>, size: Long)
    fun remove(key: MemoryCache.Key): Boolean
    fun clear()
}

/** The memory cache: a value is looked up in the strong cache first, then in the weak one. */
class RealMemoryCache(
    private val strongMemoryCache: StrongMemoryCache,
    private val weakMemoryCache: WeakMemoryCache,
) : MemoryCache {
    override val size: Long get() = strongMemoryCache.size
    override val maxSize: Long get() = strongMemoryCache.maxSize

    override fun get(key: MemoryCache.Key): MemoryCache.Value? =
        strongMemoryCache.get(key) ?: weakMemoryCache.get(key)

    override fun set(key: MemoryCache.Key, value: MemoryCache.Value) {
        val size = value.image.size
        strongMemoryCache.set(key, value.image, value.extras, size)
        // The strong cache hands evicted values to the weak cache itself; set here too so a
        // value too large for the strong cache is still found while it is referenced elsewhere.
        weakMemoryCache.set(key, value.image, value.extras, size)
    }

    override fun remove(key: MemoryCache.Key): Boolean {
        val removedStrong = strongMemoryCache.remove(key)
        val removedWeak = weakMemoryCache.remove(key)
        return removedStrong || removedWeak
    }

    override fun clear() {
        strongMemoryCache.clear()
        weakMemoryCache.clear()
    }
}

/** Least-recently-used values up to [maxSize] bytes; evicted values go on to the weak cache. */
class RealStrongMemoryCache(
    override val maxSize: Long,
    private val weakMemoryCache: WeakMemoryCache,
) : StrongMemoryCache {
    private class Entry(val image: Image, val extras: Map<String, Any>, val size: Long)

    private val entries = LinkedHashMap<MemoryCache.Key, Entry>(16, 0.75f, true)
    override var size: Long = 0L
        private set

    @Synchronized
    override fun get(key: MemoryCache.Key): MemoryCache.Value? =
        entries[key]?.let { MemoryCache.Value(it.image, it.extras) }

    @Synchronized
    override fun set(key: MemoryCache.Key, image: Image, extras: Map<String, Any>, size: Long) {
        entries.remove(key)?.let { this.size -= it.size }
        if (size > maxSize) {
            // Larger than the whole cache: kept only weakly.
            weakMemoryCache.set(key, image, extras, size)
            return
        }
        entries[key] = Entry(image, extras, size)
        this.size += size
        trimTo(maxSize)
    }

    @Synchronized
    override fun remove(key: MemoryCache.Key): Boolean {
        val removed = entries.remove(key) ?: return false
        size -= removed.size
        return true
    }

    @Synchronized
    override fun clear() {
        trimTo(-1)
    }

    private fun trimTo(limit: Long) {
        val iterator = entries.entries.iterator()
        while (size > limit && iterator.hasNext()) {
            val (key, entry) = iterator.next()
            iterator.remove()
            size -= entry.size
            weakMemoryCache.set(key, entry.image, entry.extras, entry.size)
        }
    }
}

/** A strong cache that holds nothing: every value is kept only weakly. */
class EmptyStrongMemoryCache(private val weakMemoryCache: WeakMemoryCache) : StrongMemoryCache {
    override val size: Long get() = 0L
    override val maxSize: Long get() = 0L
    override fun get(key: MemoryCache.Key): MemoryCache.Value? = null
    override fun set(key: MemoryCache.Key, image: Image, extras: Map<String, Any>, size: Long) {
        weakMemoryCache.set(key, image, extras, size)
    }
    override fun remove(key: MemoryCache.Key): Boolean = false
    override fun clear() {}
}

/** Values held by weak references: found again as long as something else still holds the image. */
class RealWeakMemoryCache : WeakMemoryCache {
    private class Entry(image: Image, val extras: Map<String, Any>) {
        val image = WeakReference(image)
    }

    private val entries = HashMap<MemoryCache.Key, Entry>()

    @Synchronized
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        val entry = entries[key] ?: return null
        val image = entry.image.get()
        if (image == null) {
            entries.remove(key)
            return null
        }
        return MemoryCache.Value(image, entry.extras)
    }

    @Synchronized
    override fun set(key: MemoryCache.Key, image: Image, extras: Map<String, Any>, size: Long) {
        entries[key] = Entry(image, extras)
    }

    @Synchronized
    override fun remove(key: MemoryCache.Key): Boolean = entries.remove(key) != null

    @Synchronized
    override fun clear() {
        entries.clear()
    }
}
