/*
 * A live entry for one slot index of an EntryStorage. It records modCount when created, and every
 * read or write throws ConcurrentModificationException once the storage has changed.
 */
package app.viewtags

import java.util.ConcurrentModificationException

internal class BuilderEntry<K, V>(private val map: EntryStorage<K, V>, private val index: Int) : MutableMap.MutableEntry<K, V> {
    private val expectedModCount = map.modCount

    override val key: K get() = validate().let { map.keys[index] }

    override val value: V
        get() {
            validate()
            @Suppress("UNCHECKED_CAST")
            return (map.values!! as Array<V>)[index]
        }

    override fun hashCode(): Int {
        // Key hash xor value hash, with null counting as 0, so it agrees with equals against any
        // Map.Entry.
        return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "$key=$value"
    }

    override fun equals(other: Any?): Boolean =
            other is Map.Entry<*, *> && other.key == key && other.value == value

    override fun setValue(newValue: V): V {
        validate()

        map.checkIsMutable()

        // The values array is created on the first write, sized to the keys array, and stored back
        // in the map.
        val values = map.values ?: EntryStorage.allocateValuesArray<V>(map.keys.size).also { map.values = it }
        val old = values[index]
        values[index] = newValue

        return old
    }

    internal fun validate() {
        if (map.modCount != expectedModCount)
            throw ConcurrentModificationException("The backing map has been modified after this entry was obtained.")

    }
}
