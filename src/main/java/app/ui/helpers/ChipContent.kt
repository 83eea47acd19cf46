package app.ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.list2.ItemRowContent
import chip.ChipItem
import kz.garroro.mobile.R
import parcel.items.ChipStyle

/**
 * One chip of a chip group (app.ui.list2.SelectableItemContent draws one per lazy-row item): the
 * chip body ItemRowContent in the background of the chip's style (the brand colour on the selected
 * chip, whose text SecondaryChipContent draws inverse; not tappable when DISABLED), passing the
 * tapped chip to [render]'s click callback. [render] is the compiled call form its caller uses:
 * the modifier, the chip, the click callback, the composer and the changed mask.
 */
object ChipContent {

    @JvmStatic
    fun render(modifier: Modifier, item: ChipItem, onClick: Function1<*, *>?, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val click = onClick as ((ChipItem) -> Unit)?
        val content: @Composable () -> Unit = { Chip(modifier, item, click) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

@Composable
private fun Chip(modifier: Modifier, item: ChipItem, onClick: ((ChipItem) -> Unit)?) {
    // The backgrounds the design-system chips (q7.DsChips, q8.DsChipGroup) pair with the text
    // colours SecondaryChipContent picks.
    val colorRes = when (item.style) {
        ChipStyle.ACTIVE -> R.color.ds_text_color_brand_default
        ChipStyle.DEFAULT, ChipStyle.DISABLED -> R.color.bgPrimaryLow
    }
    ItemRowContent(
        modifier = modifier,
        minHeight = 40.dp,
        colorRes = colorRes,
        enabled = item.style != ChipStyle.DISABLED,
        onClick = onClick,
        item = item,
        context = LocalContext.current,
    ).invoke()
}
