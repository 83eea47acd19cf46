package app.ui.helpers

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import chip.ChipItem
import kz.garroro.mobile.R
import parcel.items.ChipStyle

/**
 * The text part of a chip row (app.ui.list2.ItemRowContent): the chip's title with its caption
 * under it, in the text colour of the chip's style (inverse on the selected chip). A missing title
 * or caption is left out.
 */
@Composable
fun SecondaryChipContent(modifier: Modifier, item: ChipItem) {
    val textColor = colorResource(
        if (item.style == ChipStyle.ACTIVE) R.color.textColorPrimaryInverse else R.color.ds_primary_text
    )
    Column(modifier) {
        item.title?.let {
            Text(text = it, color = textColor, style = MaterialTheme.typography.labelLarge)
        }
        item.caption?.let {
            Text(text = it, color = textColor, style = MaterialTheme.typography.labelSmall)
        }
    }
}
