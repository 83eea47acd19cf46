package graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/**
 * The shapes the compose helpers draw with: [rectangle] is Compose's RectangleShape (AppUtils'
 * status header background, ComposeContentLambda's rectangle).
 */
object Shapes {
    @JvmStatic
    val rectangle: Shape = RectangleShape

    /** The shape Modifier.background draws with when given none (Compose's RectangleShape). */
    @JvmStatic
    val defaultShape: Shape = RectangleShape
}
