package app.timeline

import java.util.Collections

/**
 * The Media3 track selector's orderings that R8 merged into SortComparator (kinds 17 to 22: the
 * audio, text and video track infos and their groups), split out as they stood there. No project
 * file builds SortComparator with these kinds, so they stay listed.
 */
class TrackSelectionComparators(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        when (kind) {
            17 -> return ((o1 as kotlin.collections.List<*>)[0] as o3.e_2).v.compareTo(((o2 as kotlin.collections.List<*>)[0] as o3.e_2).v)
            18 -> {
                @Suppress("UNCHECKED_CAST")
                return Collections.max(o1 as Collection<o3.d_2>).c(Collections.max(o2 as Collection<o3.d_2>))
            }
            19 -> {
                val l1 = o1 as kotlin.collections.List<*>; val l2 = o2 as kotlin.collections.List<*>
                return z8.A_2.g(o3.m_2.c(Collections.max(l1, TrackSelectionComparators(21)) as o3.m_2, Collections.max(l2, TrackSelectionComparators(21)) as o3.m_2))
                    .a(l1.size, l2.size)
                    .c(Collections.max(l1, TrackSelectionComparators(22)) as o3.m_2, Collections.max(l2, TrackSelectionComparators(22)) as o3.m_2, TrackSelectionComparators(22))
                    .f()
            }
            20 -> return ((o1 as kotlin.collections.List<*>)[0] as o3.j_2).c((o2 as kotlin.collections.List<*>)[0] as o3.j_2)
            21 -> return o3.m_2.c(o1 as o3.m_2, o2 as o3.m_2)
            22 -> {
                val a = o1 as o3.m_2; val b = o2 as o3.m_2
                val j: z8.m0_2 = if (a.p && a.A) o3.n_2.j else o3.n_2.j.a()
                return z8.C_2.a.c(a.H, b.H, j).c(a.C, b.C, j).f()
            }
        }
        return 0
    }
}
