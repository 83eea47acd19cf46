/*
 * Draws one chip as a composable lambda: a rounded box in a theme color that is at least minHeight
 * tall and is clickable when enabled is true. The box's content depends on item.layout and is
 * built from SecondaryChipContent and StatusTileContent. Accessibility comes from a
 * SemanticsLabelSetter made with its two-argument constructor, which selects mode 2, so the box is
 * announced as a button with the chip's status as its state description. The item and context are
 * held for the whole life of the lambda and are passed to both the click and the semantics.
 */
package app.ui.list2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import uikit.themeColor
import app.theme.themeDimen
import app.ui.helpers.SecondaryChipContent
import app.ui.helpers.StatusTileContent
import chip.ChipItem

/**
 * colorRes is resolved through themeColor at each composition, so a theme change recolors the
 * chip. The corner radius comes from the chip_corner_radius theme dimension.
 */
class ItemRowContent(
    val modifier: Modifier,
    val minHeight: Dp,
    val colorRes: Int,
    val enabled: Boolean,
    val onClick: ((ChipItem) -> Unit)?,
    val item: ChipItem,
    val context: Context,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The caller's modifier comes first, so anything it sets (size, outer padding) wraps the
        // height, background and click handling added here. heightIn sets only a lower bound, so
        // taller content still makes the chip grow. Because propagateMinConstraints is false, the
        // children are not forced up to the minimum height.
        Box(
            modifier = modifier
                .heightIn(min = minHeight)
                .background(
                    themeColor(colorRes),
                    RoundedCornerShape(themeDimen(R.dimen.chip_corner_radius))
                )
                .clickable(
                    enabled = enabled,
                ) {
                    // When onClick is null and enabled is true, the box still takes clicks but
                    // nothing is forwarded.
                    onClick?.invoke(item)
                }
                .semantics(
                    mergeDescendants = false,
                    properties = SemanticsLabelSetter(item, context)
                ),
            propagateMinConstraints = false
        ) {

            // The four layouts differ only in which content pieces are drawn, in what order and
            // with what padding.
            when (item.layout) {
                // Caption and Bottom both draw only the secondary content with even padding on
                // every side; they differ only in the spacing resource (space_16_5 against
                // space_18).
                ChipItem.Layout.Caption -> {
                    SecondaryChipContent(
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.space_16_5)),
                        item = item
                    )
                }
                ChipItem.Layout.Bottom -> {
                    SecondaryChipContent(
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.space_18)),
                        item = item
                    )
                }
                // The status tile sits above the secondary content. The top padding goes on the
                // tile and the bottom padding on the secondary content, so the pair has outer
                // spacing but no gap between its parts. Both use the same 22-step horizontal inset
                // so they line up.
                ChipItem.Layout.Top -> {
                    Column {
                        StatusTileContent(
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(R.dimen.space_16_5),
                                    start = dimensionResource(R.dimen.space_22),
                                    end = dimensionResource(R.dimen.space_22)
                                ),
                            item = item
                        )
                        SecondaryChipContent(
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(R.dimen.space_22),
                                    bottom = dimensionResource(R.dimen.space_16_5),
                                    end = dimensionResource(R.dimen.space_22),
                                ),
                            item = item
                        )
                    }
                }

                // This is the reverse of Top: the secondary content comes first and the status
                // tile follows after a space_12 gap. The outer top and bottom padding here is
                // space_18 rather than space_16_5.
                ChipItem.Layout.Middle -> {
                    Column {
                        SecondaryChipContent(
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(R.dimen.space_18),
                                    start = dimensionResource(R.dimen.space_22),
                                    end = dimensionResource(R.dimen.space_22),
                                ),
                            item = item
                        )

                        StatusTileContent(
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(R.dimen.space_12),
                                    start = dimensionResource(R.dimen.space_22),
                                    end = dimensionResource(R.dimen.space_22),
                                    bottom = dimensionResource(R.dimen.space_18)
                                ),
                            item = item
                        )
                    }
                }
            }
        }
    }
}
