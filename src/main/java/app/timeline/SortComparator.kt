package app.timeline

import F0.Track
import I3.Rating
import R3.Score
import Y3.Group2
import Y3.Stamp
import e4.Record
import app.sheets2.MediaEntry
import f3.Entry
import app.cache3.EventStore
import java.io.File
import java.util.Collections
import android.util.Size
import kotlin.math.sign

// Compares two values in the way selected by kind.
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        when (kind) {
            // kind picks one fixed ordering, and each branch casts both arguments to the type it
            // expects, so mixing kinds and element types throws ClassCastException.
            0 -> return (o1 as c_2).a.compareTo((o2 as c_2).a)
            1 -> return (o1 as Track).order.compareTo((o2 as Track).order)
            2 -> {
                val r1 = o1 as Rating; val r2 = o2 as Rating
                return z8.C_2.a.b(r1.primary, r2.primary).b(r1.secondary, r2.secondary).a(r1.tertiary, r2.tertiary).f()
            }
            // Reversed argument order sorts by value from highest to lowest.
            3 -> return (o2 as Score).value.compareTo((o1 as Score).value)
            // Only the text before the first colon is compared, as an integer; a string without a
            // numeric prefix throws NumberFormatException.
            4 -> return (o1 as String).split(":")[0].toInt() - (o2 as String).split(":")[0].toInt()
            5 -> return (o1 as Group2).entry.rank.compareTo((o2 as Group2).entry.rank)
            6 -> return (o1 as Stamp).time.compareTo((o2 as Stamp).time)
            7 -> return (androidx.compose.ui.platform.D_2.d.invoke(o1, o2) as Number).toInt()
            // Newest file first, since o2 is the receiver.
            8 -> return (o2 as File).lastModified().compareTo((o1 as File).lastModified())
            9 -> return (o1 as MediaEntry).key.compareTo((o2 as MediaEntry).key)
            10 -> {
                val e1 = o1 as Entry; val e2 = o2 as Entry
                val primary = e1.priority.compareTo(e2.priority)
                return if (primary == 0) e1.label.compareTo(e2.label) else primary
            }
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
            13 -> return (o2 as File).name.compareTo((o1 as File).name)
            14 -> {
                val f1 = o1 as File; val f2 = o2 as File
                val maxFiles = EventStore.maxFiles
                // Only the first maxFiles characters of each name are compared, and a name shorter
                // than that throws StringIndexOutOfBoundsException.
                return f1.name.substring(0, maxFiles).compareTo(f2.name.substring(0, maxFiles))
            }
            15 -> return (o2 as T2.IndexedItem).index - (o1 as T2.IndexedItem).index
            // -1 sorts before every other value and equals only itself; for example -1, 3 and 7
            // order as -1, 3, 7.
            16 -> { val a = o1 as Int; val b = o2 as Int; return when { a == -1 -> if (b == -1) 0 else -1; b == -1 -> 1; else -> a - b } }
            17 -> return ((o1 as kotlin.collections.List<*>)[0] as o3.e_2).v.compareTo(((o2 as kotlin.collections.List<*>)[0] as o3.e_2).v)
            18 -> {
                @Suppress("UNCHECKED_CAST")
                return Collections.max(o1 as Collection<o3.d_2>).c(Collections.max(o2 as Collection<o3.d_2>))
            }
            19 -> {
                val l1 = o1 as kotlin.collections.List<*>; val l2 = o2 as kotlin.collections.List<*>
                return z8.A_2.g(o3.m_2.c(Collections.max(l1, SortComparator(21)) as o3.m_2, Collections.max(l2, SortComparator(21)) as o3.m_2))
                    .a(l1.size, l2.size)
                    .c(Collections.max(l1, SortComparator(22)) as o3.m_2, Collections.max(l2, SortComparator(22)) as o3.m_2, SortComparator(22))
                    .f()
            }
            20 -> return ((o1 as kotlin.collections.List<*>)[0] as o3.j_2).c((o2 as kotlin.collections.List<*>)[0] as o3.j_2)
            21 -> return o3.m_2.c(o1 as o3.m_2, o2 as o3.m_2)
            22 -> {
                val a = o1 as o3.m_2; val b = o2 as o3.m_2
                val j: z8.m0_2 = if (a.p && a.A) o3.n_2.j else o3.n_2.j.a()
                return z8.C_2.a.c(a.H, b.H, j).c(a.C, b.C, j).f()
            }
            23 -> { val r1 = o1 as p3.q_2; val r2 = o2 as p3.q_2; return r1.a - r2.a }
            24 -> return (o1 as p3.q_2).c.compareTo((o2 as p3.q_2).c)
            25 -> { val i1 = o1 as q1.D_2; val i2 = o2 as q1.D_2; val m1 = i1.u0.r.v0; val m2 = i2.u0.r.v0; return if (m1 == m2) i1.u().compareTo(i2.u()) else m1.compareTo(m2) }
            // Areas are multiplied as Long so large sizes cannot overflow Int, and sign reduces
            // the difference to -1, 0 or 1.
            26 -> { val s1 = o1 as Size; val s2 = o2 as Size; return (s1.width.toLong() * s1.height - s2.width.toLong() * s2.height).sign }
            27 -> {
                val b1 = o1 as ByteArray; val b2 = o2 as ByteArray
                // Shorter arrays sort first regardless of content; equal lengths compare signed
                // bytes in order.
                if (b1.size != b2.size) return b1.size - b2.size
                for (i in b1.indices) {
                    val v1 = b1[i]; val v2 = b2[i]
                    if (v1 != v2) return v1 - v2
                }
                return 0
            }
            else -> {
                val p1 = o1 as Pair<*, *>; val p2 = o2 as Pair<*, *>
                // Pairs are ordered by the span second minus first; for example (2, 5) has span 3
                // and sorts before (0, 10) with span 10.
                return (p1.second as Number).toInt() - (p1.first as Number).toInt() -
                    ((p2.second as Number).toInt() - (p2.first as Number).toInt())
            }
        }
    }
}
