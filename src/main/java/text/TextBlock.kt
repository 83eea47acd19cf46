package text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The text element of the compose helpers (AppUtils' status header label): a Material 3 text with
 * the given modifier, colour and style.
 */
object TextBlock {

    @Composable
    fun Text(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        style: TextStyle = LocalTextStyle.current,
    ) {
        MaterialText(text = text, modifier = modifier, color = color, style = style)
    }
}
