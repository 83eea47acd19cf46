package app.timeline

import F0.Track

/**
 * The Compose runtime and UI orderings that R8 merged into SortComparator (kind 1 orders
 * runtime entries by their order, kind 7 runs the platform's comparison lambda, kind 25 orders
 * layout nodes by their measured place and then their own order), split out as they stood there.
 * No project file builds SortComparator with these kinds, so they stay listed.
 */
class ComposeNodeComparators(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        when (kind) {
            1 -> return (o1 as Track).order.compareTo((o2 as Track).order)
            7 -> return (androidx.compose.ui.platform.D_2.d.invoke(o1, o2) as Number).toInt()
            25 -> { val i1 = o1 as q1.D_2; val i2 = o2 as q1.D_2; val m1 = i1.u0.r.v0; val m2 = i2.u0.r.v0; return if (m1 == m2) i1.u().compareTo(i2.u()) else m1.compareTo(m2) }
        }
        return 0
    }
}
