/*
 * Supplies ConstraintLayout constraint blocks that place one item relative to two sibling
 * references, chosen by an integer variant. Each block is invoked with the item's ConstrainScope,
 * as constrainAs passes it. Any variant other than 0, 1 or 2 falls to the last branch.
 */
package app.compose2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference as ConstraintReference
import androidx.constraintlayout.compose.ConstrainScope as ConstraintScope
import constraintlayout.ConstraintTag

// Variants 0 and 3 place the item vertically between the two references, variants 1 and 2 horizontally.
class ConstraintAnchorLambda(
    val startAnchor: ConstraintReference, val endAnchor: ConstraintReference,
    val variant: Int
) : Function1<ConstraintScope, kotlin.Unit> {
    override operator fun invoke(constrainAs: ConstraintScope) {
        when (variant) {
            0 -> {
                constrainAs.start.linkTo(constrainAs.parent.start)
                constrainAs.top.linkTo(startAnchor.bottom)
                constrainAs.end.linkTo(constrainAs.parent.end)
                constrainAs.bottom.linkTo(endAnchor.top)
                // Both dimensions use the "spread" tag, so the item stretches to fill the space
                // between its linked edges in width and height. The last branch applies the tag to
                // height only.
                constrainAs.width = ConstraintTag("spread")
                constrainAs.height = ConstraintTag("spread")
            }
            1 -> {
                // A 16 dp margin on each side keeps the item clear of both references. Variant 2
                // links the same edges with no margin and no width tag.
                constrainAs.start.linkTo(startAnchor.end, 16F.dp)
                constrainAs.end.linkTo(endAnchor.start, 16F.dp)
                constrainAs.top.linkTo(constrainAs.parent.top)
                constrainAs.bottom.linkTo(constrainAs.parent.bottom)
                constrainAs.width = ConstraintTag("spread")
            }
            2 -> {
                constrainAs.start.linkTo(startAnchor.end)
                constrainAs.end.linkTo(endAnchor.start)
                constrainAs.top.linkTo(constrainAs.parent.top)
                constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            }
            else -> {
                constrainAs.top.linkTo(startAnchor.bottom)
                constrainAs.start.linkTo(constrainAs.parent.start)
                constrainAs.end.linkTo(constrainAs.parent.end)
                constrainAs.bottom.linkTo(endAnchor.top)
                constrainAs.height = ConstraintTag("spread")
            }
        }
    }
}
