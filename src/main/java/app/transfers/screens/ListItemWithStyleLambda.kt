/*
 * Renders one row of a lazy table list with a given text style, like ListItemLambda but with
 * horizontal padding and Modifier as the label. The last row loses its divider and spacing. The
 * composer skips the row when it allows skipping and the masked change bits equal 146; otherwise
 * the row at the index is drawn through UiHelpers.renderTable.
 */
package app.transfers.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.call.status.UiHelpers
import kotlin.jvm.functions.Function4 as QuadFunction
import androidx.compose.ui.Modifier
import Y0.u_2
import table.ButtonConfig
import model.table.TableRow2

internal class ListItemWithStyleLambda(val items: List<*>, val state: ButtonConfig, val showDivider: Boolean, val style: u_2) : QuadFunction<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, i: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(lazyItemScope)) { 4 } else { 2 }) or changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(i)) { 32 } else { 16 })
        }
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A non-TableRow2 item throws ClassCastException here.
            val data = items[i] as TableRow2
            composer.startReplaceableGroup(565915966)
            // showDivider holds only when the config enables it and i is not the last index of
            // state.rows. isListSpacedByRadius holds only for a row with exactly two cells that is
            // not last. With 4 rows, index 3 gets neither; index 1 with two cells gets both when
            // dividers are enabled.
            UiHelpers.renderTable(
                label = Modifier,

                data = data.cells,
                borderColor = state.borderColor,
                isSplitByPercentage = state.splitByPercentage,
                topShape = state.shape,
                showMiddleBottomDivider = showDivider,
                showDivider = if (state.showDivider && i != state.rows.size - 1) true else false,
                isListSpacedByRadius = if (data.cells.size == 2 && state.rows.size - 1 != i) true else false,
                textStyle = style,
                horizontalPadding = true,
                composer = composer,
                changed1 = 6,
                changed2 = 0
            )
            composer.endReplaceableGroup()
        }
    }
}
