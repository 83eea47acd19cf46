/*
 * Returns the content lambda for one lazy tab item, which shows titles[index] as centred text on a
 * single line and cuts it with an ellipsis when too long. The text colour depends on whether the
 * item's index equals selectedIndex. Because selectedIndex is read during composition, changing it
 * recomposes the items with the new colours.
 */
package app.pending

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.sheet.ColorTheme
import app.ui.textModifier

/**
 * The lazy list must supply no more items than titles holds, or the lookup throws.
 */
fun TabItemContent(
    titles: List<String>,
    textStyle: TextStyle,
    selectedIndex: MutableIntState,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val title = titles[index]
    // The selected tab gets its own text color
    val color = ColorTheme.color(currentComposer, if (index == selectedIndex.intValue) 2131099749 else 2131099745)
    Text(
        text = title,
        modifier = textModifier(currentComposer, Modifier.fillMaxWidth()),
        color = color,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle,
    )
}
