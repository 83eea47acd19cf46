/*
 * Comparison helpers in which null orders first.
 */
package util.comparison

internal fun <T : Comparable<T>> T?.compareValues(other: T?): Int = when {
    this === other -> 0
    // For example, null against 5 gives -1, and two nulls give 0 at the identity check.
    this == null -> -1
    other == null -> 1
    else -> this.compareTo(other)
}

@Suppress("UNCHECKED_CAST")
internal fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
    NaturalOrderComparator as Comparator<T>
