package app.timer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

/** Edge of the element that [drawDivider] draws its line along. */
enum class DividerPosition { TOP, BOTTOM }

/**
 * Draws a horizontal line of [strokeWidth] along the [position] edge, [inset] in from both sides;
 * the stroke stays inside the bounds. A zero width draws nothing.
 */
class PositionedDividerDrawer(
    private val position: DividerPosition,
    private val color: Color,
    private val inset: Dp,
    private val strokeWidth: Dp,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val strokeWidthPx = strokeWidth.toPx()
            if (strokeWidthPx <= 0f) return
            val y = when (position) {
                DividerPosition.TOP -> strokeWidthPx / 2
                DividerPosition.BOTTOM -> size.height - strokeWidthPx / 2
            }
            drawLine(
                color = color,
                start = Offset(inset.toPx(), y),
                end = Offset(size.width - inset.toPx(), y),
                strokeWidth = strokeWidthPx,
            )
        }
    }
}
