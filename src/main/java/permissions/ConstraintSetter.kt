package permissions

import androidx.constraintlayout.compose.ConstrainScope as c_2

/**
 * Shared constraint lambda; mode 0 is exposed as ALIGN_TOP and any other mode as ALIGN_START.
 */
class ConstraintSetter(val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?): Unit {
        when (mode) {
            0 -> {
                obj as c_2
                val top = obj.top
                val parent = obj.parent
                // Each link uses linkTo's default margins.
                top.linkTo(parent.top)
                obj.start.linkTo(parent.start)
                obj.end.linkTo(parent.end)
            }
            else -> {
                obj as c_2
                val start = obj.start
                val parent = obj.parent
                // Same start and end links as mode 0, but the vertical link is bottom to the
                // parent's bottom instead of top to top.
                start.linkTo(parent.start)
                obj.end.linkTo(parent.end)
                obj.bottom.linkTo(parent.bottom)
            }
        }
    }

    companion object {
        val ALIGN_TOP = ConstraintSetter(0)
        val ALIGN_START = ConstraintSetter(1)
    }
}
