package extensions

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * A 1 dp outline in [color] along [shape] (app.ui.list2.TagCardRenderer's "+N" image counter).
 * The width is chosen: the caller gives none, and its card's own outline is 1 dp.
 */
fun Modifier.borderOutline(color: Color, shape: Shape): Modifier = border(1.dp, color, shape)
