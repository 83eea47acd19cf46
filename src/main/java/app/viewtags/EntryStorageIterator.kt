package app.viewtags

import java.util.ConcurrentModificationException

/**
 * Base of the iterators over an [EntryStorage] ([BuilderIterator] for entries, keys or values):
 * [cursor] is the next present slot, [lastIndex] the slot last returned (-1 when there is none to
 * remove). A change of the storage other than through [remove] makes the next step throw.
 */
abstract class EntryStorageIterator<K, V, E>(@JvmField val map: EntryStorage<K, V>) {

    @JvmField
    var cursor: Int = 0

    @JvmField
    var lastIndex: Int = -1

    private var expectedModCount: Int = map.modCount

    init {
        skipInvalidEntries()
    }

    /** Moves [cursor] past removed slots. */
    fun skipInvalidEntries() {
        while (cursor < map.length && map.presence[cursor] < 0) {
            cursor++
        }
    }

    fun hasNext(): Boolean = cursor < map.length

    fun remove() {
        checkForComodification()
        check(lastIndex != -1) { "Call next() before removing element from the iterator." }
        map.checkIsMutable()
        map.removeKeyAt(lastIndex)
        lastIndex = -1
        // The iterator's own removal does not count as a concurrent change.
        expectedModCount = map.modCount
    }

    fun checkForComodification() {
        if (map.modCount != expectedModCount) throw ConcurrentModificationException()
    }
}
