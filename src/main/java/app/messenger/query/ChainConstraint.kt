package app.messenger.query

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.Unit

class ChainConstraint(
    val ref: ConstrainedLayoutReference,
    val topGap: Float,
    val bottomGap: Float
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        val it = p1 as ConstrainScope
        val ref2 = ref
        val topGap2 = topGap
        // The same gap is used for the top and bottom margins, and the end links to the reference's
        // end with bottomGap.
        it.linkTo(ref2.bottom, it.parent.bottom, topGap2.dp, topGap2.dp, bias = 0f)
        it.end.linkTo(ref2.end, bottomGap.dp)
        return Unit
    }
}
