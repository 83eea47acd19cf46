/*
 * ConstraintBlock picks its effect by kind: kind 0 pins a ConstrainScope's start, top and end to
 * the parent, and every other kind does nothing and returns Unit.
 */
package app.messenger.query

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Unit

class ConstraintBlock(val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> run {
            val it = p1 as ConstrainScope
            it.start.linkTo(it.parent.start)
            it.top.linkTo(it.parent.top)
            it.end.linkTo(it.parent.end)
            Unit
        }
        // Kinds 1 and 2 serve as empty semantics blocks, so clearAndSetSemantics removes the
        // text's semantics and sets nothing new.
        1 -> Unit
        else -> Unit
    }

    companion object {
        val fieldConstraints = ConstraintBlock(0)
        val titleSemantics = ConstraintBlock(1)
        val counterSemantics = ConstraintBlock(2)
    }
}
