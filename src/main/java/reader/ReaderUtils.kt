@file:JvmName("ReaderUtils")

package reader

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import theme.primaryTextStyle
import theme.secondaryTextStyle
import util.CaptionText

/**
 * Draws [text] in the given color; [color] is a Compose color's packed value, as the Java
 * content lambdas hold it.
 */
@Composable
fun ColoredText(text: String, color: Long, modifier: Modifier) {
    Text(text = text, modifier = modifier, color = Color(color.toULong()))
}

/** A caption: [text] in the caption style and the secondary colour, as [CaptionText.Caption] draws it. */
@Composable
fun CaptionItem(modifier: Modifier, text: String) {
    CaptionText.Caption(text, modifier)
}

/** One text in the primary body style. */
@Composable
fun TextItem(modifier: Modifier, text: String) {
    Text(text = text, modifier = modifier, style = primaryTextStyle())
}

/** One text in the secondary body style and colour. */
@Composable
fun SecondaryTextItem(modifier: Modifier, text: String) {
    Text(text = text, modifier = modifier, style = secondaryTextStyle(), color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** One text on a single line in the primary body style, cut with an ellipsis when it does not fit. */
@Composable
private fun SingleLineText(text: String, modifier: Modifier) {
    Text(text = text, modifier = modifier, style = primaryTextStyle(), maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** The texts of [list] one under another, each in the primary body style. */
@Composable
private fun TextColumn(list: List<String>, modifier: Modifier) {
    Column(modifier = modifier) {
        list.forEach { Text(text = it, style = primaryTextStyle()) }
    }
}

/**
 * [SingleLineText] in the compiled call form its Java content lambda uses: the changed flags, the
 * composer, the modifier (none: the plain one) and the text.
 */
fun SingleTextItem(changed: Int, composer: Composer, modifier: Modifier?, text: String) {
    val content: @Composable () -> Unit = { SingleLineText(text, modifier ?: Modifier) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/** [TextColumn] in the compiled call form its Java content lambda uses (changed flags, composer, modifier, list). */
fun TextListItem(changed: Int, composer: Composer, modifier: Modifier?, list: ArrayList<String>) {
    val content: @Composable () -> Unit = { TextColumn(list, modifier ?: Modifier) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
