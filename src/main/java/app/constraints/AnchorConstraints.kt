package app.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * A constraint block that links an element between the two anchors it was built with; kind picks the
 * block. Kind 22 is the buttons bar's text block (ResponseParser kind 15): its start follows first (the
 * end barrier after the left button), its end follows second (the start barrier before the right
 * button), top and bottom are pinned to the parent, and its width fills the room between the barriers,
 * so it shrinks instead of overlapping either button.
 */
class AnchorConstraints(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        when (kind) {
            22 -> {
                scope.linkTo(
                    start = first as ConstraintLayoutBaseScope.VerticalAnchor,
                    end = second as ConstraintLayoutBaseScope.VerticalAnchor
                )
                scope.top.linkTo(scope.parent.top)
                scope.bottom.linkTo(scope.parent.bottom)
                scope.width = Dimension.fillToConstraints
            }
            // No caller gives another kind, so nothing tells another block's links.
            else -> throw IllegalArgumentException("AnchorConstraints has no block for kind $kind")
        }
    }
}
