/*
 * Constrains a layout child to sit dp2 dp below aboveRef, to stretch from a start anchor to an end
 * anchor with bias 0 so it stays start-aligned, and to keep its bottom on the parent's bottom.
 */
package app.flow.wiring

import app.ui.models.InformerUiModel
import androidx.constraintlayout.compose.ConstrainScope as ConstrainBlockScope
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference as ConstraintReference

class EndConstraintLambda(
    val aboveRef: ConstraintReference,
    val dp2: Float,
    val item: InformerUiModel,
    val hasTrailing: ConstraintReference,
    val metaGuide: Boolean,
    val iconRef: ConstraintReference,
    val spacing: Float
) : (Any?) -> Unit {
        override fun invoke(target: Any?) {
            val constraints = target as ConstrainBlockScope
            constraints.top.linkTo(aboveRef.bottom, dp2.dp)
            val hasContainer = item.hasContainer
            val parent = constraints.parent
            // With item.hasContainer, the start anchor is hasTrailing's end plus spacing dp;
            // otherwise it is the parent's start with no margin. metaGuide likewise chooses
            // between iconRef's start plus spacing and the parent's end with zero margin.
            val trailingBarrier = if (hasContainer) hasTrailing.end else parent.start
            val iconBarrier = if (metaGuide) iconRef.start else parent.end
            constraints.linkTo(
                trailingBarrier,
                iconBarrier,
                startMargin = (if (hasContainer) spacing else 0f).dp,
                endMargin = (if (metaGuide) spacing else 0f).dp,
                bias = 0f
            )
            val barrierLine = parent.bottom
            constraints.bottom.linkTo(barrierLine)
        }

    }
