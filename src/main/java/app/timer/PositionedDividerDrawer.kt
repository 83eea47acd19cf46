package app.timer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

/**
 * Where [drawDivider] draws its line: along the top or bottom edge, or down the middle
 * (VERTICAL_CENTER: a highlighted two-column table header's divider between its columns,
 * app.executors.UiHelpersCompose.tableHeaderRow; chosen: only the name comes from that caller,
 * which draws it only when the header has two columns).
 */
enum class DividerPosition { TOP, BOTTOM, VERTICAL_CENTER }

/**
 * Draws a horizontal line of [strokeWidth] along the [position] edge, [inset] in from both sides,
 * or for VERTICAL_CENTER a vertical line down the middle, [inset] in from top and bottom; the
 * stroke stays inside the bounds. A zero width draws nothing.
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
            if (position == DividerPosition.VERTICAL_CENTER) {
                val x = size.width / 2
                drawLine(
                    color = color,
                    start = Offset(x, inset.toPx()),
                    end = Offset(x, size.height - inset.toPx()),
                    strokeWidth = strokeWidthPx,
                )
                return
            }
            val y = when (position) {
                DividerPosition.TOP -> strokeWidthPx / 2
                else -> size.height - strokeWidthPx / 2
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
