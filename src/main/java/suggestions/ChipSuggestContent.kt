package suggestions

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import chip.ChipSuggest

/**
 * The chip's inner content: its label, inside [modifier] (the caller supplies the padding,
 * background and click). One line with an ellipsis is a chosen layout: the caller does not tell
 * how a long label is drawn. [changed] is the caller's changed-flags word (0 = nothing known);
 * the compose compiler tracks changes itself here, so it is taken and not used.
 */
@Composable
fun ChipSuggestContent(modifier: Modifier, item: ChipSuggest, changed: Int) {
    Text(
        text = item.label,
        modifier = modifier,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
