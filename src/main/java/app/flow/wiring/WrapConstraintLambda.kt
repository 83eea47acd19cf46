/*
 * Places a child between startAnchor and the parent's end with bias 1, so it hugs the end edge,
 * and pins its top and bottom to the parent. Type 0 sizes its width with preferredWrapContent,
 * which the constraints can shrink when space runs short; any other type uses wrapContent, which
 * is not limited by them.
 */
package app.flow.wiring

import androidx.constraintlayout.compose.ConstrainScope as ConstrainBlockScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor as ConstraintAnchor

class WrapConstraintLambda(val startAnchor: ConstraintAnchor, val type: Int) : (Any?) -> Unit {
        override fun invoke(target: Any?) {
            when (type) {
                0 -> {
                    val constraints = target as ConstrainBlockScope
                    val parent = constraints.parent
                    constraints.top.linkTo(parent.top)
                    // Bias 1 puts all the free space on the start side.
                    constraints.linkTo(startAnchor, parent.end, bias = 1f)
                    val barrierLine = parent.bottom
                    constraints.bottom.linkTo(barrierLine)
                    constraints.width = Dimension.preferredWrapContent
                }
                else -> {
                    val constraints = target as ConstrainBlockScope
                    val barrierStart = constraints.parent.end
                    constraints.linkTo(startAnchor, barrierStart, bias = 1f)
                    val parent = constraints.parent
                    val iconLeft = parent.top
                    constraints.top.linkTo(iconLeft)
                    val barrierLine = parent.bottom
                    constraints.bottom.linkTo(barrierLine)
                    constraints.width = Dimension.wrapContent
                }
            }
        }

    }
