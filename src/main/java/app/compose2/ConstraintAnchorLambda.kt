package app.compose2

import constraint.ConstraintReference
import constraint.ConstraintScope
import constraint.ConstraintTag

// Variants 0 and 3 place the item vertically between the two references, variants 1 and 2 horizontally.
class ConstraintAnchorLambda(
    val startAnchor: ConstraintReference, val endAnchor: ConstraintReference,
    val variant: Int
) : Function1<ConstraintScope, kotlin.Unit> {
    override operator fun invoke(constrainAs: ConstraintScope) {
        // Each variant links only its own set of edges.
        when (variant) {
            0 -> {
                constrainAs.start.link(constrainAs.ref.start)
                constrainAs.top.link(startAnchor.bottom)
                constrainAs.end.link(constrainAs.ref.end)
                constrainAs.bottom.link(endAnchor.top)
                constrainAs.tag = ConstraintTag("spread")
                // Variant 0 sets both tag and delegatedTag; variant 3 sets only delegatedTag, and
                // variant 2 sets neither.
                constrainAs.delegatedTag = ConstraintTag("spread")
            }
            1 -> {
                // Variant 1 keeps a 16-unit gap from each neighbouring reference; variant 2 links
                // the same edges with no gap.
                constrainAs.start.link(startAnchor.end, 16F)
                constrainAs.end.link(endAnchor.start, 16F)
                constrainAs.top.link(constrainAs.ref.top)
                constrainAs.bottom.link(constrainAs.ref.bottom)
                constrainAs.tag = ConstraintTag("spread")
            }
            2 -> {
                constrainAs.start.link(startAnchor.end)
                constrainAs.end.link(endAnchor.start)
                constrainAs.top.link(constrainAs.ref.top)
                constrainAs.bottom.link(constrainAs.ref.bottom)
            }
            else -> {
                constrainAs.top.link(startAnchor.bottom)
                constrainAs.start.link(constrainAs.ref.start)
                constrainAs.end.link(constrainAs.ref.end)
                constrainAs.bottom.link(endAnchor.top)
                constrainAs.delegatedTag = ConstraintTag("spread")
            }
        }
    }
}
