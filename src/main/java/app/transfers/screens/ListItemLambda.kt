/*
 * Renders one row of a lazy table list. The Compose item lambda records whether its scope or index
 * changed, skips the row when neither did and the composer allows it, and otherwise draws the item
 * at that index through UiHelpers.renderTable, styled from the ButtonConfig.
 */
package app.transfers.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.call.status.UiHelpers
import kotlin.jvm.functions.Function4 as QuadFunction
import table.ButtonConfig
import model.table.TableRow2

internal class ListItemLambda(val items: List<*>, val state: ButtonConfig, val showDivider: Boolean) : QuadFunction<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, i: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the bits under mask 6 of changed are zero, the composer is asked about
        // lazyItemScope and 4 or 2 is ORed in. The index is checked the same way, with 32 or 16
        // under mask 48.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(lazyItemScope)) { 4 } else { 2 }) or changed
        }
        if ((dirty and 48) == 0) {
            dirty = dirty or (if (composer.changed(i)) { 32 } else { 16 })
        }
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every rendered index must hold a TableRow2, or the cast throws.
            val data = items[i] as TableRow2
            composer.startReplaceableGroup(-153506227)
            // isListSpacedByRadius is set when the shape type is 2 and i is not the last index of
            // state.rows: with 3 rows, indices 0 and 1 get it and index 2 does not.
            UiHelpers.renderTable(
                label = null,

                data = data.cells,
                borderColor = state.borderColor,
                isSplitByPercentage = state.splitByPercentage,
                topShape = state.shape,
                showMiddleBottomDivider = showDivider,
                showDivider = state.showDivider,
                isListSpacedByRadius = state.shape.type == 2 && i != state.rows.size - 1,
                textStyle = null,
                horizontalPadding = false,
                composer = composer,
                changed1 = 0,
                changed2 = 769
            )
            composer.endReplaceableGroup()
        }
    }
}
