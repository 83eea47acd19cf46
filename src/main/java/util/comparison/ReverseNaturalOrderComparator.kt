/*
 * Orders values descending by swapping the operands to compareTo. Reversing it yields
 * NaturalOrderComparator.
 */
package util.comparison

internal object ReverseNaturalOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
