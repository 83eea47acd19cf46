package app.viewtags

/**
 * The open-addressing hash storage behind the builder views ([BuilderSet] over its keys,
 * [BuilderEntrySet] over its entries, [BuilderEntry] for one slot), in the layout of the standard
 * library's map builder: keys and values sit in insertion order in [keys] and [values] up to
 * [length]; [presence] holds each slot's hash index, or -1 once the slot was removed; the hash
 * array holds slot index + 1 (0 empty, -1 a removed mark). Every change bumps [modCount], which
 * the views check to fail fast on concurrent changes. [EMPTY] is read-only.
 */
class EntryStorage<K, V> private constructor(
    keys: Array<K>,
    @JvmField var values: Array<V>?,
    @JvmField var presence: IntArray,
    private var hashArray: IntArray,
    private var maxProbeDistance: Int,
    @JvmField var length: Int,
) {
    /** The keys by slot; removed slots hold null. */
    @JvmField
    var keys: Array<K> = keys

    @JvmField
    var modCount: Int = 0

    private var hashShift: Int = computeShift(hashArray.size)

    private var isReadOnly: Boolean = false

    /** The number of keys present (slots up to [length] minus the removed ones). */
    var size: Int = 0
        private set

    constructor() : this(INITIAL_CAPACITY)

    constructor(initialCapacity: Int) : this(
        allocateValuesArray<K>(initialCapacity),
        null,
        IntArray(initialCapacity),
        IntArray(computeHashSize(initialCapacity)),
        INITIAL_MAX_PROBE_DISTANCE,
        0,
    ) {
        require(initialCapacity >= 0) { "capacity must be non-negative." }
    }

    private val capacity: Int get() = keys.size

    private val hashSize: Int get() = hashArray.size

    fun isEmpty(): Boolean = size == 0

    fun containsKey(key: K): Boolean = findKey(key) >= 0

    /** Throws when the storage is read-only, as [EMPTY] is. */
    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    /** The slot of [key], or a negative value when it is absent. */
    fun indexOfKey(key: K): Int = findKey(key)

    /**
     * Adds [key] and returns its new slot; a key already present is not added again and gives
     * -(its slot + 1).
     */
    fun addKey(key: K): Int {
        checkIsMutable()
        retry@ while (true) {
            var hash = hash(key)
            // Probing longer than this grows the hash array instead.
            val tentativeMaxProbeDistance = (maxProbeDistance * 2).coerceAtMost(hashSize / 2)
            var probeDistance = 0
            while (true) {
                val index = hashArray[hash]
                if (index <= 0) {
                    if (length >= capacity) {
                        ensureExtraCapacity(1)
                        continue@retry
                    }
                    val putIndex = length++
                    keys[putIndex] = key
                    presence[putIndex] = hash
                    hashArray[hash] = putIndex + 1
                    size++
                    modCount++
                    if (probeDistance > maxProbeDistance) maxProbeDistance = probeDistance
                    return putIndex
                }
                if (keys[index - 1] == key) {
                    return -index
                }
                if (++probeDistance > tentativeMaxProbeDistance) {
                    rehash(hashSize * 2)
                    continue@retry
                }
                if (hash-- == 0) hash = hashSize - 1
            }
        }
    }

    /** Removes the key and value of slot [index]; the caller checks mutability first. */
    fun removeKeyAt(index: Int) {
        @Suppress("UNCHECKED_CAST")
        (keys as Array<Any?>)[index] = null
        @Suppress("UNCHECKED_CAST")
        (values as Array<Any?>?)?.set(index, null)
        removeHashAt(presence[index])
        presence[index] = TOMBSTONE
        size--
        modCount++
    }

    /** True when [entry]'s key is present with an equal value. */
    fun containsEntry(entry: Map.Entry<K, V>): Boolean {
        val index = findKey(entry.key)
        if (index < 0) return false
        return values!![index] == entry.value
    }

    /** True when every element is an entry that [containsEntry] finds. */
    fun containsAllEntries(entries: Collection<*>): Boolean {
        for (entry in entries) {
            try {
                @Suppress("UNCHECKED_CAST")
                if (entry == null || !containsEntry(entry as Map.Entry<K, V>)) return false
            } catch (e: ClassCastException) {
                return false
            }
        }
        return true
    }

    fun clear() {
        checkIsMutable()
        for (i in 0 until length) {
            val hash = presence[i]
            if (hash >= 0) {
                hashArray[hash] = 0
                presence[i] = TOMBSTONE
            }
        }
        @Suppress("UNCHECKED_CAST")
        (keys as Array<Any?>).fill(null, 0, length)
        @Suppress("UNCHECKED_CAST")
        (values as Array<Any?>?)?.fill(null, 0, length)
        size = 0
        length = 0
        modCount++
    }

    private fun hash(key: K): Int = if (key == null) 0 else (key.hashCode() * MAGIC) ushr hashShift

    private fun findKey(key: K): Int {
        var hash = hash(key)
        var probesLeft = maxProbeDistance
        while (true) {
            val index = hashArray[hash]
            if (index == 0) return TOMBSTONE
            if (index > 0 && keys[index - 1] == key) return index - 1
            if (--probesLeft < 0) return TOMBSTONE
            if (hash-- == 0) hash = hashSize - 1
        }
    }

    private fun ensureExtraCapacity(n: Int) {
        if (shouldCompact(n)) {
            rehash(hashSize)
        } else {
            ensureCapacity(length + n)
        }
    }

    /** Compacting is worth it when removed slots make up a quarter of the capacity. */
    private fun shouldCompact(extraCapacity: Int): Boolean {
        val spareCapacity = capacity - length
        val gaps = length - size
        return spareCapacity < extraCapacity && gaps + spareCapacity >= extraCapacity && gaps >= capacity / 4
    }

    private fun ensureCapacity(minCapacity: Int) {
        if (minCapacity < 0) throw OutOfMemoryError()
        if (minCapacity > capacity) {
            var newSize = capacity + (capacity shr 1)
            if (newSize - minCapacity < 0) newSize = minCapacity
            @Suppress("UNCHECKED_CAST")
            keys = keys.copyOf(newSize) as Array<K>
            @Suppress("UNCHECKED_CAST")
            values = values?.copyOf(newSize) as Array<V>?
            presence = presence.copyOf(newSize)
            val newHashSize = computeHashSize(newSize)
            if (newHashSize > hashSize) rehash(newHashSize)
        }
    }

    /** Moves the present slots to the front, in order, dropping the removed ones. */
    private fun compact() {
        var j = 0
        val valuesArray = values
        for (i in 0 until length) {
            if (presence[i] >= 0) {
                keys[j] = keys[i]
                if (valuesArray != null) valuesArray[j] = valuesArray[i]
                j++
            }
        }
        @Suppress("UNCHECKED_CAST")
        (keys as Array<Any?>).fill(null, j, length)
        @Suppress("UNCHECKED_CAST")
        (valuesArray as Array<Any?>?)?.fill(null, j, length)
        length = j
    }

    private fun rehash(newHashSize: Int) {
        modCount++
        if (length > size) compact()
        if (newHashSize != hashSize) {
            hashArray = IntArray(newHashSize)
            hashShift = computeShift(newHashSize)
        } else {
            hashArray.fill(0, 0, hashSize)
        }
        for (i in 0 until length) {
            check(putRehash(i)) {
                "This cannot happen with fixed magic multiplier and grow-only hash array. Have object hashCodes changed?"
            }
        }
    }

    private fun putRehash(i: Int): Boolean {
        var hash = hash(keys[i])
        var probesLeft = maxProbeDistance
        while (true) {
            val index = hashArray[hash]
            if (index == 0) {
                hashArray[hash] = i + 1
                presence[i] = hash
                return true
            }
            if (--probesLeft < 0) return false
            if (hash-- == 0) hash = hashSize - 1
        }
    }

    /** Clears the hash cell of a removed slot, moving later probes of the chain into the hole. */
    private fun removeHashAt(removedHash: Int) {
        var hash = removedHash
        var hole = removedHash
        var probeDistance = 0
        var patchAttemptsLeft = (maxProbeDistance * 2).coerceAtMost(hashSize / 2)
        while (true) {
            if (hash-- == 0) hash = hashSize - 1
            if (++probeDistance > maxProbeDistance) {
                hashArray[hole] = 0
                return
            }
            val index = hashArray[hash]
            if (index == 0) {
                hashArray[hole] = 0
                return
            }
            if (index < 0) {
                hashArray[hole] = TOMBSTONE
                hole = hash
                probeDistance = 0
            } else {
                val otherHash = hash(keys[index - 1])
                // The entry may move into the hole when the hole lies on its probe path.
                if ((otherHash - hash) and (hashSize - 1) >= probeDistance) {
                    hashArray[hole] = index
                    presence[index - 1] = hole
                    hole = hash
                    probeDistance = 0
                }
            }
            if (--patchAttemptsLeft < 0) {
                hashArray[hole] = TOMBSTONE
                return
            }
        }
    }

    companion object {
        private const val MAGIC = -1640531527 // 2654435769L.toInt(), the golden ratio
        private const val INITIAL_CAPACITY = 8
        private const val INITIAL_MAX_PROBE_DISTANCE = 2
        private const val TOMBSTONE = -1

        /** The shared read-only empty storage. */
        @JvmField
        val EMPTY: EntryStorage<Nothing, Nothing> = EntryStorage<Nothing, Nothing>(0).also { it.isReadOnly = true }

        /** A fresh array of [size] empty (null) slots. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <V> allocateValuesArray(size: Int): Array<V> = arrayOfNulls<Any?>(size) as Array<V>

        private fun computeHashSize(capacity: Int): Int = (maxOf(1, capacity) * 3).takeHighestOneBit()

        private fun computeShift(hashSize: Int): Int = hashSize.countLeadingZeroBits() + 1
    }
}
