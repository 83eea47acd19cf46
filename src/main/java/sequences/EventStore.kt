package sequences

import app.util.collections.DropIterator

/**
 * Skips the first count items. Chained drops merge into a single count.
 */
class EventStore<T>(
        val sequence: Sequence<T>,
        val count: Int
) : Sequence<T>, FieldType {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    // When count + n overflows, wrap this sequence instead of merging the counts.
    override fun drop(n: Int): Sequence<T> {
        // For example, count Int.MAX_VALUE plus n 1 wraps to a negative total.
        val total = count + n
        return if (total < 0) EventStore(this, n) else EventStore(sequence, total)
    }

    override fun iterator(): Iterator<T> = DropIterator(this)
}
