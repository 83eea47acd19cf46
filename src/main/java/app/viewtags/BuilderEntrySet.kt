/*
 * An entry-set view over EntryStorage. Reads, clear and removals go straight to the storage,
 * adding entries is unsupported, and each mutating path checks mutability first.
 */
package app.viewtags

internal class BuilderEntrySet<K, V>(private val backing: EntryStorage<K, V>) : AbstractBuilderSet<MutableMap.MutableEntry<K, V>>() {

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
            throw UnsupportedOperationException()

    override fun clear(): Unit = backing.clear()

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = backing.containsAllEntries(elements)

    override fun containsEntry(element: MutableMap.MutableEntry<K, V>): Boolean = backing.containsEntry(element)

    @Suppress("UNCHECKED_CAST")
    override fun removeEntry(element: MutableMap.MutableEntry<K, V>): Boolean {
        backing.checkIsMutable()
        val index = backing.indexOfKey(element.key)
        // Removal needs both the key to be present and its stored value to equal the entry's
        // value; a key match alone returns false and leaves the map unchanged.
        if (index >= 0 && (backing.values!! as Array<V>)[index] == element.value) {
            backing.removeKeyAt(index)
            return true
        }
        return false
    }

    override val size: Int get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        // Kind 0 makes the iterator yield BuilderEntry views.
        return BuilderIterator(backing, 0)
    }

    /**
     * The mutability check runs before delegating, so a read-only storage rejects the call even
     * when no element would match.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
