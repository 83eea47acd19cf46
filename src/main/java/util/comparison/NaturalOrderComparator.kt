/*
 * Orders values by their own compareTo. reversed() returns the reverse singleton instead of
 * wrapping this one.
 */
package util.comparison

internal object NaturalOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any?>> = ReverseNaturalOrderComparator
}
