/*
 * Draw callback that paints the content, then a line across its bottom, inset by horizontalInset
 * at both ends. Width and color are read from State at draw time, so animated values redraw
 * without rebuilding this object.
 */
package app.timer

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

/**
 * Draws the content and then a horizontal line along its bottom edge.
 */
class DividerDrawer(
    private val horizontalInset: Dp,
    private val strokeWidth: State<Dp>,
    private val lineColor: State<Color>,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        val strokeWidthPx = with(scope) { strokeWidth.value.toPx() }
        // Centers the stroke inside the bottom edge: a height of 100px and a 4px stroke give y 98,
        // so the line covers 96 to 100. A zero width draws nothing.
        val y = scope.size.height - strokeWidthPx / 2
        if (strokeWidthPx > 0f) {
            with(scope) {
                drawLine(
                    color = lineColor.value,
                    start = Offset(horizontalInset.toPx(), y),
                    end = Offset(size.width - horizontalInset.toPx(), y),
                    strokeWidth = strokeWidthPx,
                )
            }
        }
    }
}
