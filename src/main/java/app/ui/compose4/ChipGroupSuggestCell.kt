/*
 * Data cell that renders a chip-group suggestion skeleton from count and layoutType, so two cells
 * with the same pair compare equal and hash alike.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import chipgroup.ChipGroupSuggestSkeleton

data class ChipGroupSuggestCell(
    val count: Int,
    val layoutType: LayoutType,
) : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) = ChipGroupSuggestSkeleton(modifier, count, layoutType)

    override fun toString(): String = "ChipGroupSuggest(count=$count, layoutType=$layoutType)"
}
