/*
 * Data cell that renders count copies of the cell skeleton for cellType, each with the same
 * modifier.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cell.CellSkeleton

data class GridCellSet(
    val cellType: AvatarType?,
    val count: Int,
) : ComposeCell() {
    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) {
        // A count of zero or a negative count draws nothing, because repeat runs no iterations.
        repeat(times = count) {
            CellSkeleton(modifier, cellType)
        }
    }

    override fun toString(): String = "Cell(type=$cellType, count=$count)"
}
