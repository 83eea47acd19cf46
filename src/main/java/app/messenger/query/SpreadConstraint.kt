package app.messenger.query

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension
import kotlin.Unit

class SpreadConstraint(
    val ref: ConstrainedLayoutReference,
    val anchor: VerticalAnchor,
    val startMargin: Float,
    val topMargin: Float,
    val endMargin: Float
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        val it = p1 as ConstrainScope
        val ref2 = ref
        val anchor2 = anchor
        val startMargin2 = startMargin
        val topMargin2 = topMargin
        // Links the start to the reference's start and the end to the anchor with the given
        // margins, bias 0.
        it.linkTo(ref2.start, anchor2, startMargin2.dp, topMargin2.dp, bias = 0f)
        it.top.linkTo(ref2.bottom, endMargin.dp)
        it.bottom.linkTo(it.parent.bottom, endMargin.dp)
        // The spread width fills the space between its start and end anchors.
        it.width = Dimension.fillToConstraints
        return Unit
    }
}
