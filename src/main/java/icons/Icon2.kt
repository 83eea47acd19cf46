package icons

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * The material3 [Icon] of a painter, under the name the compiled icon slots call it by
 * (IconSlotLambda's `icon`, ErrorScreenPreview's `draw`): a Java caller can't reach Icon's own
 * mangled name, so the tint comes here as the packed value of its Color, as ColorTheme's lookups
 * give it.
 */
object Icon2 {

    @JvmStatic
    @Composable
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Long) {
        Icon(painter, contentDescription, modifier, Color(tint.toULong()))
    }

    @JvmStatic
    @Composable
    fun draw(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Long) {
        icon(painter, contentDescription, modifier, tint)
    }
}
