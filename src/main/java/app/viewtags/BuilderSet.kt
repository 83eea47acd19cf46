/*
 * A MutableSet whose elements are the keys of an EntryStorage, with no use of its values.
 * Membership, adding and removal map directly to containsKey, addKey and indexOfKey with
 * removeKeyAt. The bulk operations check mutability before they delegate to the base set.
 */
package app.viewtags

import app.util.collections.AbstractBuilderSetBase
import java.io.Serializable

internal class BuilderSet<E>(private val backing: EntryStorage<E, *>) : AbstractBuilderSetBase<E>(), MutableSet<E>, Serializable {
    /**
     * Each no-argument set gets its own new storage.
     */
    public constructor() : this(EntryStorage<E, Any?>())

    override val size: Int get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun iterator(): MutableIterator<E> {
        return BuilderIterator(backing, 1)
    }

    /**
     * Reports true whenever addKey returns a non-negative value.
     */
    override fun add(element: E): Boolean = backing.addKey(element) >= 0

    override fun remove(element: E): Boolean {
        // The check comes before the lookup, so a read-only storage throws even for an element
        // that is not present.
        backing.checkIsMutable()
        val index = backing.indexOfKey(element)
        if (index < 0) return false

        backing.removeKeyAt(index)
        return true
    }

    override fun addAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super<AbstractBuilderSetBase>.addAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super<AbstractBuilderSetBase>.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super<AbstractBuilderSetBase>.retainAll(elements)
    }

    override fun clear(): Unit = backing.clear()

    companion object {
        // Every use of EMPTY shares the single EntryStorage.EMPTY instance, so whether it can
        // change depends on that storage's checkIsMutable.
        val EMPTY = BuilderSet(EntryStorage.EMPTY)
    }
}
