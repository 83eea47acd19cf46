/*
 * Covers two sequences chosen by constructor: kind 1 takes source items while the predicate holds,
 * via ActionType, and kind 0 pairs an initial-value function with a next-value function, iterated
 * by MatchIterator.
 */
package sequences

import iterators.MatchIterator

class MatchSequence : Sequence<Any?> {

    val kind: Int

    val source: Any

    val transform: Function1<Any?, Any?>

    constructor(sequence: Sequence<*>, predicate: Function1<Any?, Any?>) {
        kind = 1
        source = sequence
        transform = predicate
    }

    constructor(getInitialValue: Function0<Any?>, getNextValue: Function1<Any?, Any?>) {
        kind = 0
        source = getInitialValue
        transform = getNextValue
    }

    override fun iterator(): Iterator<Any?> =
        when (kind) {
            0 -> MatchIterator(this)
            else -> ActionType<Any?>(this)
        }
}
