package suggestions

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import chip.ChipSuggest

/**
 * The chip's inner content: its label on one line, inside [modifier] (the caller supplies the
 * padding, background and click). [changed] is the caller's changed-flags word (0 = nothing known);
 * the compose compiler tracks changes itself here, so it is taken as given.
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
