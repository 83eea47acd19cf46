package iterators

import sequences.MatchSequence

/**
 * Iterates a generated sequence (MatchSequence kind 0): the first item comes from the initial-value
 * function, each further one from the next-value function applied to the item before; a null item
 * ends the sequence. State -2 means the first item is not computed yet, -1 the next one, 0 done and
 * 1 an item is ready.
 */
class MatchIterator(private val sequence: MatchSequence) : Iterator<Any?> {

    private var nextItem: Any? = null

    private var state: Int = -2

    private fun calcNext() {
        nextItem = if (state == -2) {
            (sequence.source as Function0<*>).invoke()
        } else {
            sequence.transform.invoke(nextItem!!)
        }
        state = if (nextItem == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            calcNext()
        }
        return state == 1
    }

    override fun next(): Any? {
        if (state < 0) {
            calcNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val result = nextItem
        state = -1
        return result
    }
}
