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
                // Each link uses a 0 margin and passes 6 as the last argument.
                top.linkTo(parent.top)
                obj.start.linkTo(parent.start)
                obj.end.linkTo(parent.end)
            }
            else -> {
                obj as c_2
                val start = obj.start
                val parent = obj.parent
                // Same two links as mode 0, except the third one links f to the parent's e instead
                // of d to c.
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
