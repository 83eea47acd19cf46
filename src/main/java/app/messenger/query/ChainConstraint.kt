package app.messenger.query

import kotlin.Unit

class ChainConstraint(
    val ref: Q1.d_2,
    val topGap: Float,
    val bottomGap: Float
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        val it = p1 as Q1.c_2
        val ref2 = ref
        val topGap2 = topGap
        // The same gap is used for both top margins, and the bottom links to the reference's edge
        // with bottomGap.
        Q1.c_2.a(it, ref2.f, it.c.f, topGap2, topGap2, 0f, 48)
        wn.e_2.u(it.f, ref2.e, bottomGap, 4)
        return Unit
    }
}
