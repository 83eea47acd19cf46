/*
 * Draws a full-width rectangle in one solid colour as a lazy-list item. The class is itself the
 * composable item content, so it can be handed directly to a lazy-list item builder; the scope
 * argument is not used.
 */
package app.milenia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

class ColoredBoxItem(
    val color: Color,
    val size: Float
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(
        p1: LazyItemScope
    ) {
        Box(
            modifier = Modifier
                .height(size.dp)
                .fillMaxWidth()
                .background(color, RectangleShape)
        )
    }
}
