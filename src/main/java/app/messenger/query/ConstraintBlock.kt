package app.messenger.query

import kotlin.Unit

class ConstraintBlock(val kind: Int) : (Any?) -> Any? {

    /**
     * Kinds 1 and 2, and any other, do nothing; only kind 0 sets constraints.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> run {
            val it = p1 as Q1.c_2
            wn.e_2.u(it.d, it.c.c, 0f, 6)
            wn.d_2.p(it.e, it.c.d, 0f, 6)
            wn.e_2.u(it.f, it.c.e, 0f, 6)
            Unit
        }
        1 -> Unit
        else -> Unit
    }

    companion object {
        /**
         * Shared instances let the composable cache one stable lambda instead of allocating per
         * recomposition.
         */
        val fieldConstraints = ConstraintBlock(0)
        val titleSemantics = ConstraintBlock(1)
        val counterSemantics = ConstraintBlock(2)
    }
}
