/*
 * Routes a tapped cell to a callback: the cell's code picks the first group option with that code,
 * and mode picks which optional callback receives it.
 */
package app.listing

import app.feature.support.ListCallbacks
import app.form2.SuggestedOptions
import app.chat.table.Cell

internal class ItemLookupLambda(
    private val group: SuggestedOptions,
    private val callbacks: ListCallbacks,
    private val mode: Int,
) : ((Int, Cell) -> Unit) {
    override fun invoke(index: Int, cell: Cell) {
        when (mode) {
            // Mode 0 passes a one-based position, so index 2 becomes 3; an unmatched code or a
            // null callback does nothing.
            0 -> cell.code
                .let { code -> group.options.firstOrNull { it.code == code } }
                ?.let { option ->
                    callbacks.optionSelectedLambda?.invoke(option.items, group.options.size, index + 1)
                }

            else -> cell.code
                .let { code -> group.options.firstOrNull { it.code == code } }
                ?.let { option -> callbacks.paymentFlowLambda?.invoke(option) }
        }
    }
}
