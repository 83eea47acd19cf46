package app.compose2

import androidx.constraintlayout.compose.ConstrainScope as ConstraintScope
import constraintlayout.ConstraintTag

// Variant 0 pins the item to the parent's top, any other variant to the parent's bottom.
class ConstraintSpreadLambda(val variant: Int) : Function1<ConstraintScope, kotlin.Unit> {
    /**
     * The two instances are shared, so composition can remember them once and every card reuses
     * the same object instead of allocating a new block.
     */
    companion object {
        @JvmField
        val SPREAD_INSIDE = ConstraintSpreadLambda(0)

        @JvmField
        val SPREAD_OUTSIDE = ConstraintSpreadLambda(1)
    }

    /**
     * Both variants link start and end to the parent and spread the width between them; only the vertical
     * edge differs.
     */
    override operator fun invoke(constrainAs: ConstraintScope) {
        when (variant) {
            0 -> {
                constrainAs.start.linkTo(constrainAs.parent.start)
                constrainAs.top.linkTo(constrainAs.parent.top)
                constrainAs.end.linkTo(constrainAs.parent.end)
                constrainAs.width = ConstraintTag("spread")
            }
            else -> {
                constrainAs.start.linkTo(constrainAs.parent.start)
                constrainAs.bottom.linkTo(constrainAs.parent.bottom)
                constrainAs.end.linkTo(constrainAs.parent.end)
                constrainAs.width = ConstraintTag("spread")
            }
        }
    }
}
