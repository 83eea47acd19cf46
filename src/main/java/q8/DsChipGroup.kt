package q8

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chip.ChipSuggest
import kz.garroro.mobile.R
import parcel.items.ChipStyle
import parcel.items.ImageSource

/**
 * The design system's suggestion chip group (DsChipGroupSuggest draws it): the chips wrapped onto
 * further rows (DEFAULT), the same with each chip at least [chipGridMinSize] wide (GRID), or one
 * scrolling row (SCROLL), 8dp apart as the group's skeleton (ChipGroupSuggestSkeleton) lays them
 * out. A DISABLED chip is greyed out and takes no taps; any other chip reports itself and its
 * index to [onItemClick]; an ACTIVE one is drawn selected.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DsChipGroup(
    chips: List<ChipSuggest>,
    layoutPosition: ImageSource,
    chipGridMinSize: Dp?,
    onItemClick: (ChipSuggest, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val minWidth = if (layoutPosition == ImageSource.GRID) chipGridMinSize ?: Dp.Unspecified else Dp.Unspecified
    val content: @Composable () -> Unit = {
        chips.forEachIndexed { index, chip ->
            SuggestChip(chip, Modifier.widthIn(min = minWidth)) { onItemClick(chip, index) }
        }
    }
    when (layoutPosition) {
        ImageSource.SCROLL -> Row(
            modifier = modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) { content() }
        ImageSource.DEFAULT, ImageSource.GRID -> FlowRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) { content() }
    }
}

/** One suggestion chip: its label on a pill coloured by its state. */
@Composable
private fun SuggestChip(chip: ChipSuggest, modifier: Modifier, onClick: () -> Unit) {
    val (backgroundColor, textColor) = when (chip.state) {
        ChipStyle.ACTIVE -> R.color.ds_text_color_brand_default to R.color.textColorPrimaryInverse
        ChipStyle.DEFAULT, ChipStyle.DISABLED -> R.color.bgPrimaryLow to R.color.ds_primary_text
    }
    var chipModifier = modifier.background(colorResource(backgroundColor), RoundedCornerShape(16.dp))
    chipModifier = if (chip.state != ChipStyle.DISABLED) chipModifier.clickable(onClick = onClick) else chipModifier.alpha(0.4f)
    Text(
        text = chip.label,
        modifier = chipModifier.padding(horizontal = 12.dp, vertical = 6.dp),
        color = colorResource(textColor),
        style = MaterialTheme.typography.labelLarge,
        textAlign = TextAlign.Center,
    )
}
