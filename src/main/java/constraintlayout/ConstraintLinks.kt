package constraintlayout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

/**
 * The constraintlayout-compose links in the form the constraint blocks call them: the margins come
 * as the raw dp values of the library's Dp arguments, and the gone margins keep their defaults.
 */
object ConstraintLinks {
    /** [VerticalAnchorable.linkTo]: ties a start/end side to [anchor]. */
    @JvmStatic
    fun linkAnchor(side: VerticalAnchorable, anchor: ConstraintLayoutBaseScope.VerticalAnchor, margin: Float) {
        side.linkTo(anchor, margin.dp)
    }

    /** [HorizontalAnchorable.linkTo]: ties a top/bottom side to [anchor]. */
    @JvmStatic
    fun linkDimension(side: HorizontalAnchorable, anchor: ConstraintLayoutBaseScope.HorizontalAnchor, margin: Float) {
        side.linkTo(anchor, margin.dp)
    }

    /** [ConstrainScope.linkTo] over start and end, with [bias] placing the element between them. */
    @JvmStatic
    fun link(
        scope: ConstrainScope,
        start: ConstraintLayoutBaseScope.VerticalAnchor,
        end: ConstraintLayoutBaseScope.VerticalAnchor,
        startMargin: Float,
        endMargin: Float,
        bias: Float,
    ) {
        scope.linkTo(start, end, startMargin = startMargin.dp, endMargin = endMargin.dp, bias = bias)
    }
}

/**
 * The library's dimension by its description name: "spread" fills between the constraints,
 * "wrap" wraps the content, "preferWrap" wraps it within the constraints, "parent" matches the parent.
 */
fun ConstraintTag(name: String): Dimension = when (name) {
    "spread" -> Dimension.fillToConstraints
    "wrap" -> Dimension.wrapContent
    "preferWrap" -> Dimension.preferredWrapContent
    "parent" -> Dimension.matchParent
    else -> throw IllegalArgumentException("Unknown dimension: $name")
}

/** The blocks set the width this way: each of them links only the start and end sides. */
fun ConstrainScope.tag(dimension: Dimension) {
    width = dimension
}
