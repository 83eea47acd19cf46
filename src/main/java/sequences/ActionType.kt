/*
 * Implements lazy iteration for three sequence types, with behaviour chosen by which constructor
 * ran. hasNext computes and caches the next element; next consumes it and resets state so the
 * following call pulls from upstream again. Callers may call hasNext any number of times between
 * next calls without skipping elements.
 */
package sequences

/**
 * Shared iterator for filtering (mode 0), flattening (mode 1) and take-while (mode 2) sequences.
 * For modes 0 and 2, state -1 means not yet computed, 0 means done and 1 means an item is ready;
 * for mode 1, state 2 means done.
 */
@Suppress("UNCHECKED_CAST")
class ActionType<T> : Iterator<T> {

    /**
     * Holds the pending element in modes 0 and 2, and the current inner iterator in mode 1.
     */
    var nextItem: Any? = null

    val mode: Int

    val source: Sequence<*>

    val upstream: Iterator<*>

    /**
     * In mode 1, 0 means the inner iterator must be rechecked or replaced and 1 means it has an
     * element; mode 1 starts from this default 0.
     */
    var state: Int = 0

    constructor(sequence: AttributeChangeListener<*>) {
        mode = 0
        source = sequence
        upstream = sequence.sequence.iterator()
        state = -1
    }

    constructor(sequence: CardValidateResponseSerializers) {
        mode = 1
        source = sequence
        upstream = sequence.sequence.iterator()
    }

    constructor(sequence: MatchSequence) {
        mode = 2
        source = sequence
        upstream = (sequence.source as Sequence<*>).iterator()
        state = -1
    }

    /**
     * Skips upstream items until the predicate result equals sendWhen, so sendWhen false yields
     * the non-matching items; exhausting upstream sets state 0.
     */
    fun findNextMatch() {
        while (upstream.hasNext()) {
            val item = upstream.next()
            val owner = source as AttributeChangeListener<Any?>
            if (owner.predicate(item) == owner.sendWhen) {
                nextItem = item
                state = 1
                return
            }
        }
        state = 0
    }

    /**
     * Tests only one upstream item, and state 0 is never reset: for items 1, 2, 5, 3 with x < 3 it
     * yields 1 and 2, then stops for good at 5.
     */
    fun takeNextIfMatches() {
        if (upstream.hasNext()) {
            val item = upstream.next()
            if ((source as MatchSequence).transform(item) as Boolean) {
                state = 1
                nextItem = item
                return
            }
        }
        state = 0
    }

    /**
     * Keeps the current inner iterator while it has elements; otherwise maps each upstream item
     * through transformer then iteratorOf, skipping empty inner iterators. State 2 is terminal.
     */
    fun advanceInner(): Boolean {
        val current = nextItem as Iterator<*>?
        if (current != null && current.hasNext()) {
            state = 1
            return true
        }
        while (upstream.hasNext()) {
            val item = upstream.next()
            val owner = source as CardValidateResponseSerializers
            val inner = owner.iteratorOf.invoke(owner.transformer.invoke(item)) as Iterator<*>
            if (inner.hasNext()) {
                nextItem = inner
                state = 1
                return true
            }
        }
        state = 2
        nextItem = null
        return false
    }

    override fun hasNext(): Boolean {
        when (mode) {
            0 -> {
                if (state == -1) {
                    findNextMatch()
                }
                return state == 1
            }
            1 -> {
                val current = state
                return if (current != 1) (if (current == 2) false else advanceInner()) else true
            }
            else -> {
                if (state == -1) {
                    takeNextIfMatches()
                }
                return state == 1
            }
        }
    }

    override fun next(): T {
        when (mode) {
            0 -> {
                if (state == -1) {
                    findNextMatch()
                }
                if (state == 0) {
                    throw NoSuchElementException()
                }
                val result = nextItem
                // Clearing drops the reference to the consumed element; state -1 forces a fresh
                // upstream pull on the next call.
                nextItem = null
                state = -1
                return result as T
            }
            1 -> {
                val current = state
                if (current == 2) {
                    throw NoSuchElementException()
                }
                // State 0 means the inner iterator was not rechecked since the last next, so
                // advanceInner refreshes or replaces it first.
                if (current == 0 && !advanceInner()) {
                    throw NoSuchElementException()
                }
                // Reset to 0 so the next call rechecks the inner iterator before reading from it
                // again.
                state = 0
                val inner = nextItem as Iterator<*>?
                return inner!!.next() as T
            }
            else -> {
                if (state == -1) {
                    takeNextIfMatches()
                }
                if (state == 0) {
                    throw NoSuchElementException()
                }
                val result = nextItem
                nextItem = null
                state = -1
                return result as T
            }
        }
    }
}
