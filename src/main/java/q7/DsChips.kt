package q7

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import chip.ChipGroupDefault
import chip.ChipItem
import kz.garroro.mobile.R
import parcel.items.ChipLayoutPosition
import parcel.items.ChipStyle

/**
 * The design system's default chip group (DsChipGroupDefault draws it): the group's chips in one
 * scrolling row, or wrapped onto further rows for GRID. The chip at the group's selected index is
 * drawn ACTIVE unless it is DISABLED (as ChipItem tells); a disabled chip is greyed out and takes
 * no taps, any other chip reports its index and itself to [onItemClick].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DsChips(
    model: ChipGroupDefault,
    layoutPosition: ChipLayoutPosition,
    onItemClick: (Pair<Int, ChipItem>) -> Unit?,
    modifier: Modifier = Modifier,
) {
    val chips = model.chips.mapIndexed { index, chip ->
        if (index == model.selectedChipIndex && chip.style != ChipStyle.DISABLED) {
            ChipItem.copyWithStyle(chip, ChipStyle.ACTIVE)
        } else {
            chip
        }
    }
    val content: @Composable () -> Unit = {
        chips.forEachIndexed { index, chip ->
            DsChip(chip) { onItemClick(index to chip) }
        }
    }
    when (layoutPosition) {
        ChipLayoutPosition.GRID -> FlowRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) { content() }
        ChipLayoutPosition.DEFAULT -> Row(
            modifier = modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) { content() }
    }
}

/** One chip: its title with the caption under it, on a pill coloured by its style. */
@Composable
private fun DsChip(chip: ChipItem, onClick: () -> Unit) {
    val (backgroundColor, textColor) = when (chip.style) {
        ChipStyle.ACTIVE -> R.color.ds_text_color_brand_default to R.color.textColorPrimaryInverse
        ChipStyle.DEFAULT, ChipStyle.DISABLED -> R.color.bgPrimaryLow to R.color.ds_primary_text
    }
    val enabled = chip.style != ChipStyle.DISABLED
    var chipModifier = Modifier
        .background(colorResource(backgroundColor), RoundedCornerShape(16.dp))
    if (enabled) chipModifier = chipModifier.clickable(onClick = onClick)
    else chipModifier = chipModifier.alpha(0.4f)
    Column(chipModifier.padding(horizontal = 12.dp, vertical = 6.dp)) {
        chip.title?.let {
            Text(text = it, color = colorResource(textColor), style = MaterialTheme.typography.labelLarge)
        }
        chip.caption?.let {
            Text(text = it, color = colorResource(textColor), style = MaterialTheme.typography.labelSmall)
        }
    }
}
