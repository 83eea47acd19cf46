package app.timeline

import I3.Rating
import R3.Score
import Y3.Group2
import Y3.Stamp
import e4.Record

/**
 * Orderings of library records under made-up packages (I3, R3, Y3, e4, p3) that R8 merged into
 * SortComparator (kinds 2, 3, 5, 6, 11, 12, 23 and 24), split out as they stood there. No project
 * file builds SortComparator with these kinds, so they stay listed.
 */
class LibraryRecordComparators(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        when (kind) {
            2 -> {
                val r1 = o1 as Rating; val r2 = o2 as Rating
                return z8.C_2.a.b(r1.primary, r2.primary).b(r1.secondary, r2.secondary).a(r1.tertiary, r2.tertiary).f()
            }
            // Reversed argument order sorts by value from highest to lowest.
            3 -> return (o2 as Score).value.compareTo((o1 as Score).value)
            5 -> return (o1 as Group2).entry.rank.compareTo((o2 as Group2).entry.rank)
            6 -> return (o1 as Stamp).time.compareTo((o2 as Stamp).time)
            11 -> {
                val r1 = o1 as Record; val r2 = o2 as Record
                var d = r2.weight.compareTo(r1.weight)
                // Heavier records come first; ties fall back to ascending title, then ascending
                // code.
                if (d == 0) { d = r1.title.compareTo(r2.title); if (d == 0) d = r1.code.compareTo(r2.code) }
                return d
            }
            12 -> {
                val r1 = o1 as Record; val r2 = o2 as Record
                var d = r2.rank.compareTo(r1.rank)
                // Every key here is descending, rank then title then code.
                if (d == 0) { d = r2.title.compareTo(r1.title); if (d == 0) d = r2.code.compareTo(r1.code) }
                return d
            }
            23 -> { val r1 = o1 as p3.q_2; val r2 = o2 as p3.q_2; return r1.a - r2.a }
            24 -> return (o1 as p3.q_2).c.compareTo((o2 as p3.q_2).c)
        }
        return 0
    }
}
