/*
 * Serves as the measure lambda of a subcompose layout. Each chip in data is composed through
 * searchChipsGroup.renderChip, measured, and flowed left to right, wrapping when a row is full.
 * Chips that would start a third row are dropped, but later narrower ones can still fill row two.
 * Accepted chips reach shownChips and then onEvent. The kept placeables and the lineHeight IntRef
 * go to ChipsPlacementBlock, which replays the same wrap rule to set positions.
 */
package app.search.chips

import androidx.compose.runtime.MutableState as c0_2
import androidx.compose.ui.Modifier as o_2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.config3.SearchRequest as SearchChip
import kotlin.jvm.internal.Ref
import kz.garroro.mobile.feature_global_search.view.SearchChipsGroup

/**
 * Measures the chips into at most two rows, records the chips that are shown
 * and lays them out with [ChipsPlacementBlock].
 */
class ChipsMeasurePolicy(
    val data: List<SearchChip>,
    val onEvent: ((SnapshotStateList<SearchChip>) -> Unit)?,
    val shownChips: SnapshotStateList<SearchChip>,
    val vSpacing: Float,
    val hSpacing: Float,
    // captured
    val searchChipsGroup: SearchChipsGroup,
    val modifier: o_2,
    val subcomposeLayoutState: c0_2<((SearchChip) -> Unit)?>
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {

    override fun invoke(scope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult {
        val placeables = ArrayList<Pair<Int, Placeable>>()
        var accumulatedWidth = 0
        var rowsHeight = 0
        val lineHeight = Ref.IntRef()
        val maxWidth = constraints.maxWidth
        var lineCount = 1

        for ((index, item) in data.withIndex()) {
            // Each slot is keyed by the chip's index. The click callback reads
            // subcomposeLayoutState when the click happens, so a later change of that state
            // reaches chips already composed.
            val placeable = scope.subcompose(index) {
                searchChipsGroup.renderChip(modifier, item) { subcomposeLayoutState.value?.invoke(it) }
            }.first().measure(constraints)

            // accumulatedWidth already includes the gap after the previous chip. With maxWidth
            // 300, two 100 px chips and a 10 px gap, it is 220, so a third 100 px chip (320)
            // wraps.
            if (accumulatedWidth + placeable.width > maxWidth) {
                // Only two rows are shown; a chip that doesn't fit is skipped
                if (lineCount >= 2) continue
                rowsHeight += lineHeight.element + scope.run { vSpacing.dp.toPx() }.toInt()
                lineHeight.element = 0
                lineCount++
                accumulatedWidth = 0
            }

            if (lineCount <= 2) {
                placeables.add(Pair(index, placeable))

                // The contains check stops measure passes that repeat from adding the same chip
                // twice.
                if (!shownChips.contains(item)) {
                    shownChips.add(item)
                }

                accumulatedWidth += placeable.width + scope.run { hSpacing.dp.toPx() }.toInt()
                lineHeight.element = kotlin.math.max(lineHeight.element, placeable.height)
            }
        }

        // With a 40 px first row, an 8 dp gap at density 2 (16 px) and a 36 px second row, the
        // height is 40 + 16 + 36 = 92.
        val totalHeight = lineHeight.element + rowsHeight

        // Report the currently shown chips back
        if (onEvent != null) {
            onEvent.invoke(shownChips)
        }

        return scope.layout(
            width = constraints.maxWidth,
            height = totalHeight,
            placementBlock = ChipsPlacementBlock(placeables, constraints, lineHeight, scope, vSpacing, hSpacing)
        )
    }
}
