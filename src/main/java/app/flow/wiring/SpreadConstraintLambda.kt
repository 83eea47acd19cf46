/*
 * Constrains a text child to its parent's top and stretches its width to fill the span between a
 * start anchor and an end anchor, with bias 0 so it stays start-aligned.
 */
package app.flow.wiring

import app.ui.models.InformerUiModel
import androidx.constraintlayout.compose.ConstrainScope as ConstrainBlockScope
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainedLayoutReference as ConstraintReference

class SpreadConstraintLambda(val item: InformerUiModel, val startRef: ConstraintReference, val hasEnd: Boolean, val endRef: ConstraintReference, val dp2: Float) : (Any?) -> Unit {
        override fun invoke(target: Any?) {
            val constraints = target as ConstrainBlockScope
            val parent = constraints.parent
            constraints.top.linkTo(parent.top)
            val hasContainer = item.hasContainer
            // Each side uses either a sibling anchor with a dp2 margin or the parent's edge with
            // none; for example, hasContainer true, hasEnd false and dp2 8 put the start at
            // startRef's end plus 8 dp and the end at the parent's end plus 0.
            val iconRef = if (hasContainer) startRef.end else parent.start
            val statusBarrier = if (hasEnd) endRef.start else parent.end
            constraints.linkTo(
                iconRef,
                statusBarrier,
                startMargin = (if (hasContainer) dp2 else 0f).dp,
                endMargin = (if (hasEnd) dp2 else 0f).dp,
                bias = 0f
            )
            val actionText = item.linkText
            // Without an action below, the text is also pinned to the bottom
            if (actionText.isNullOrBlank()) {
                val barrierLine = parent.bottom
                constraints.bottom.linkTo(barrierLine)
            }
            constraints.width = Dimension.fillToConstraints
        }

    }
