package suggestions

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.list2.ClickableRowContent
import chip.ChipSuggest
import parcel.items.ChipStyle

/**
 * One suggestion chip of a lazy list (app.ui.list2.TagCardRenderer's chip mode): the chip body
 * [ClickableRowContent] with its label, reporting the chip and its [index] to [onClick]. Chosen,
 * as the caller does not tell: the chip is drawn in its second colour while pressed (its click
 * draws no ripple), and a DISABLED chip takes no taps.
 */
@Composable
fun ChipSuggestItem(chip: ChipSuggest, index: Int, onClick: ((ChipSuggest, Int) -> Unit)?, modifier: Modifier = Modifier) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    val content = ClickableRowContent(
        modifier,
        isPressed,
        interactionSource,
        chip.state != ChipStyle.DISABLED,
        onClick,
        chip,
        index,
        LocalContext.current
    )
    content()
}
