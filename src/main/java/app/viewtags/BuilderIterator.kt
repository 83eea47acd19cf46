/*
 * One iterator class serves entries, keys or values of EntryStorage. Each next checks for
 * comodification, throws once the cursor reaches map.length, records lastIndex for later removal,
 * advances the cursor by one and then calls the base skipInvalidEntries.
 */
package app.viewtags

internal class BuilderIterator<K, V, E>(
    map: EntryStorage<K, V>,
    private val iterationKind: Int
) :
        EntryStorageIterator<K, V, E>(map),
        MutableIterator<E> {
    // iterationKind: 0 iterates entries, 1 iterates keys, anything else iterates values
    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        return when (iterationKind) {
            0 -> {
                checkForComodification()
                if (cursor >= map.length) throw NoSuchElementException()
                lastIndex = cursor
                cursor = lastIndex + 1
                // Inside apply, skipInvalidEntries resolves to the iterator, not the entry. The
                // entry is already bound to lastIndex, so moving the cursor does not change it.
                // Example: cursor 0 gives entry 0, and the cursor becomes 1 before the skip.
                BuilderEntry(map, lastIndex).apply { skipInvalidEntries() }
            }
            1 -> {
                checkForComodification()
                if (cursor >= map.length) throw NoSuchElementException()
                lastIndex = cursor
                cursor = lastIndex + 1
                map.keys[lastIndex].apply { skipInvalidEntries() }

            }
            else -> {
                checkForComodification()
                if (cursor >= map.length) throw NoSuchElementException()
                lastIndex = cursor
                cursor = lastIndex + 1
                map.values!!.get(lastIndex).apply { skipInvalidEntries() }

            }
        } as E
    }
}
