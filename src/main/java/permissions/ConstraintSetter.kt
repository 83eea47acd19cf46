package permissions

import Q1.c_2
import app.analytics.db.d_2
import app.analytics.db.e_2

/**
 * Shared constraint lambda; mode 0 is exposed as ALIGN_TOP and any other mode as ALIGN_START.
 */
class ConstraintSetter(val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?): Unit {
        when (mode) {
            0 -> {
                obj as c_2
                val top = obj.d
                val parent = obj.c
                // Each link uses a 0 margin and passes 6 as the last argument.
                e_2.u(top, parent.c, 0.0f, 6)
                d_2.p(obj.e, parent.d, 0.0f, 6)
                d_2.p(obj.g, parent.f, 0.0f, 6)
            }
            else -> {
                obj as c_2
                val start = obj.e
                val parent = obj.c
                // Same two links as mode 0, except the third one links f to the parent's e instead
                // of d to c.
                d_2.p(start, parent.d, 0.0f, 6)
                d_2.p(obj.g, parent.f, 0.0f, 6)
                e_2.u(obj.f, parent.e, 0.0f, 6)
            }
        }
    }

    companion object {
        val ALIGN_TOP = ConstraintSetter(0)
        val ALIGN_START = ConstraintSetter(1)
    }
}
