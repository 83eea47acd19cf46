package app.messenger.query

import kotlin.Unit

class SpreadConstraint(
    val ref: Q1.d_2,
    val anchor: Q1.g_2,
    val startMargin: Float,
    val topMargin: Float,
    val endMargin: Float
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        val it = p1 as Q1.c_2
        val ref2 = ref
        val anchor2 = anchor
        val startMargin2 = startMargin
        val topMargin2 = topMargin
        // Links the start and top to the anchor with the given margins; the trailing 48 is a
        // default-argument mask.
        Q1.c_2.b(it, ref2.c, anchor2, startMargin2, topMargin2, 0f, 48)
        wn.d_2.p(it.e, ref2.f, endMargin, 4)
        wn.d_2.p(it.g, it.c.f, endMargin, 4)
        // The spread chain style spaces the element between its start and end anchors.
        it.c(Q1.p_2("spread"))
        return Unit
    }
}
