/*
 * Bundles several small blocks that capture nothing into one class, choosing the behaviour by
 * type. Types 0 and 4 pin a layout child's start, top and bottom to its parent, types 1 to 3 set a
 * semantics traversal index, and types 5 and 6 do nothing. The companion keeps one shared instance
 * per type, so callers that remember a block get the same object on every composition.
 */
package app.flow.wiring

import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import androidx.constraintlayout.compose.ConstrainScope as ConstrainBlockScope

class ConstraintBlockLambda(val type: Int) : (Any?) -> Unit {
        /**
         * The argument is cast to the scope the type expects, so passing a constraint scope to a
         * semantics type, or the reverse, throws ClassCastException.
         */
        override fun invoke(target: Any?) {
            when (type) {
                0 -> {
                    val constraints = target as ConstrainBlockScope
                    val parent = constraints.parent
                    constraints.start.linkTo(parent.start)
                    val parentTop = parent.top
                    constraints.top.linkTo(parentTop)
                    val barrierLine = parent.bottom
                    constraints.bottom.linkTo(barrierLine)
                }
                1 -> {
                    val constraints = target as SemanticsScope
                    // Index 1 is shared by types 1 and 3, so those elements are traversed after
                    // index 0 and before type 2's index 2.
                    constraints.traversalIndex = 1f
                }
                2 -> {
                    val constraints = target as SemanticsScope
                    constraints.traversalIndex = 2f
                }
                3 -> {
                    val constraints = target as SemanticsScope
                    constraints.traversalIndex = 1f
                }
                4 -> {
                    val constraints = target as ConstrainBlockScope
                    val parent = constraints.parent
                    constraints.start.linkTo(parent.start)
                    val parentTop = parent.top
                    constraints.top.linkTo(parentTop)
                    val barrierLine = parent.bottom
                    constraints.bottom.linkTo(barrierLine)
                }
                // Types 5 and 6 clear the semantics without setting any property
            }
        }

        companion object {
            @JvmField
            val miniIconConstraints = ConstraintBlockLambda(0)

            @JvmField
            val actionSemantics = ConstraintBlockLambda(1)

            @JvmField
            val trailingSemantics = ConstraintBlockLambda(2)

            @JvmField
            val miniActionSemantics = ConstraintBlockLambda(3)

            @JvmField
            val iconConstraints = ConstraintBlockLambda(4)

            @JvmField
            val headerSemantics = ConstraintBlockLambda(5)

            @JvmField
            val titleSemantics = ConstraintBlockLambda(6)
        }
    }
