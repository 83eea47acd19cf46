package app.ui.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import chip.ChipItem
import kz.garroro.mobile.R

/**
 * The status tile of a chip row (app.ui.list2.ItemRowContent, Top and Middle layouts): a small
 * round mark coloured by the chip's status, green for success, red for error and the secondary
 * text colour otherwise.
 */
@Composable
fun StatusTileContent(modifier: Modifier, item: ChipItem) {
    val color = colorResource(
        when (item.status) {
            ChipItem.Status.Success -> R.color.ds_text_color_success_default
            ChipItem.Status.Error -> R.color.ds_error_text
            ChipItem.Status.Default -> R.color.textColorSecondary
        }
    )
    Box(modifier.size(8.dp).background(color, CircleShape))
}
