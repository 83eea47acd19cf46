package app.compose2

import constraint.ConstraintScope
import constraint.ConstraintTag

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
     * Both variants link start and end to the parent and tag the item "spread"; only the vertical
     * edge differs.
     */
    override operator fun invoke(constrainAs: ConstraintScope) {
        when (variant) {
            0 -> {
                constrainAs.start.link(constrainAs.ref.start)
                constrainAs.top.link(constrainAs.ref.top)
                constrainAs.end.link(constrainAs.ref.end)
                constrainAs.tag = ConstraintTag("spread")
            }
            else -> {
                constrainAs.start.link(constrainAs.ref.start)
                constrainAs.bottom.link(constrainAs.ref.bottom)
                constrainAs.end.link(constrainAs.ref.end)
                constrainAs.tag = ConstraintTag("spread")
            }
        }
    }
}
