/*
 * Read-only list backed by an array of enum constants. indexOf and contains treat the element's
 * ordinal as the index and check that the entry stored there is that element. This makes each
 * lookup constant time and gives -1 or false when the slot is out of range or holds another value.
 * lastIndexOf returns the same value as indexOf.
 */
package util.enums

import java.io.Serializable

class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int = indexOf(element)

    override operator fun contains(element: E): Boolean = entries.getOrNull(element.ordinal) == element
}
