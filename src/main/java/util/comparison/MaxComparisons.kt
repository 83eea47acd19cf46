/*
 * Returns the larger of two values, keeping the receiver on ties.
 */
package util.comparison

internal fun <T : Comparable<T>> T.maxOf(other: T): T =
    if (this >= other) this else other
