package app.util.collections

import sequences.EventStore

/**
 * Iterates a dropping sequence: the first count items of the source are skipped on the first call to
 * hasNext or next.
 */
class DropIterator<T>(store: EventStore<T>) : Iterator<T> {

    private val iterator: Iterator<T> = store.sequence.iterator()

    private var left: Int = store.count

    private fun skip() {
        while (left > 0 && iterator.hasNext()) {
            iterator.next()
            left--
        }
    }

    override fun hasNext(): Boolean {
        skip()
        return iterator.hasNext()
    }

    override fun next(): T {
        skip()
        return iterator.next()
    }
}
