/*
 * Supplies a composable content lambda for an image scope that draws the chart style as a sized,
 * clipped image and then runs the optional callback.
 */
package app.compose3

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import app.executors.UiHelpers
import kotlin.jvm.functions.Function3 as TriFunction
import app.graphics.BrushFactory
import app.graphics.TintColors
import app.scope.ImageScope
import app.chart.ChartData
import androidx.compose.ui.Modifier as Modifier2

class ContentSlot(
    private val modifier: Modifier2,
    private val size: Float,
    private val style: ChartData,
    private val onClick: (() -> Unit)?,
) : TriFunction<ImageScope, Composer, Int, Unit> {

    override operator fun invoke(
            p1: ImageScope, p2: Composer, p3: Int
    ) {
        // With p3 of 16 the masked value is 16, so a skipping composer jumps past the group; with
        // p3 of 17 or 0 the image is drawn.
        if ((p3 and 17) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            UiHelpers.image(
                    style,
                    null,
                    UiHelpers.clip(modifier.size(size), BrushFactory.shape),
                    null,
                    TintColors.contentScale,
                    0.0f,
                    null,
                    p2,
                    24624,
                    104,
            )
            // Runs during composition, so it fires on every recomposition that reaches this
            // branch.
            onClick?.invoke()
        }
    }
}
