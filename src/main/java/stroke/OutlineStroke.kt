package stroke

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The outline of a card (app.ui.list2.TagCardRenderer's order card): a border of [width] in [color]. */
fun outlineStroke(color: Color, width: Dp): BorderStroke = BorderStroke(width, color)
