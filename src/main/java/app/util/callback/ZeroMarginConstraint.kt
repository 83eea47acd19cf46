/*
 * Constraint block that pins a composable's start, end and top to its parent's edges with no
 * margin, leaving the bottom unconstrained.
 */
package app.util.callback

import androidx.constraintlayout.compose.ConstrainScope

object ZeroMarginConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
