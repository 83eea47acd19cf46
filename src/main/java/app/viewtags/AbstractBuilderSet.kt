package app.viewtags

import app.util.collections.AbstractBuilderSetBase

/**
 * Base of the entry-set view of an [EntryStorage] ([BuilderEntrySet]): membership and removal of
 * an entry go through [containsEntry] and [removeEntry], which compare the entry's key and value
 * with the storage.
 */
abstract class AbstractBuilderSet<E : Map.Entry<*, *>> : AbstractBuilderSetBase<E>() {

    final override fun contains(element: E): Boolean = containsEntry(element)

    abstract fun containsEntry(element: E): Boolean

    final override fun remove(element: E): Boolean = removeEntry(element)

    abstract fun removeEntry(element: E): Boolean
}
