/*
 * Positions the measured chips during the placement pass. It walks them in order from (0, 0) and
 * moves down a row whenever the next chip would pass maxWidth. It shares lineHeightHolder with the
 * measure pass, resetting it on each wrap and growing it to the row's tallest chip.
 */
package app.search.chips

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

class ChipsPlacementBlock(
    private val placeables: ArrayList<Pair<Int, Placeable>>,
    private val constraints: Constraints,
    private val lineHeightHolder: Ref.IntRef,
    private val density: Density,
    private val verticalSpacing: Float,
    private val horizontalSpacing: Float,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        var x = 0
        var y = 0

        for (pair in placeables) {
            val placeable = pair.second
            if (x + placeable.width > constraints.maxWidth) {
                // The row step adds the tallest height in the finished row plus the vertical gap,
                // converted to whole pixels the same way the measure pass does.
                y += lineHeightHolder.element + density.run { verticalSpacing.dp.toPx().toInt() }
                lineHeightHolder.element = 0
                x = 0
            }
            with(scope) { placeable.place(x, y) }
            x += placeable.width + density.run { horizontalSpacing.dp.toPx().toInt() }
            lineHeightHolder.element = maxOf(lineHeightHolder.element, placeable.height)
        }
    }
}
