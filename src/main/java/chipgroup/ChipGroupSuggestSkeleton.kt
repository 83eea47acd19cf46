/*
 * Draws a row of rounded skeleton blocks while suggest chips load, one block for each of count,
 * spaced 8 dp apart.
 */
package chipgroup

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cell.skeletonBlock
import app.ui.compose4.LayoutType

/** Loading placeholder of a suggest chip group: count chips in a row, scrollable for SCROLL. */
@Composable
fun ChipGroupSuggestSkeleton(modifier: Modifier = Modifier, count: Int, layoutType: LayoutType) {
    // Only SCROLL scrolls horizontally, with the position remembered across recompositions; other
    // layouts use the caller's modifier as given.
    val rowModifier = if (layoutType == LayoutType.SCROLL) modifier.horizontalScroll(rememberScrollState()) else modifier
    Row(rowModifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A count of zero or less leaves the row empty.
        repeat(count) {
            // Each block is 88 by 32 dp with a 16 dp radius, half its height, so both ends are
            // fully round like a chip.
            Box(Modifier.size(width = 88.dp, height = 32.dp).skeletonBlock(RoundedCornerShape(16.dp)))
        }
    }
}
