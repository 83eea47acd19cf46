/*
 * Draws placeholder cells row by row, so a grid's loading state has the shape of its filled grid.
 */
package catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose4.GridCell

/** Loading placeholder of a grid: cell.count cells of cell.type, cell.columnCount in a row. */
@Composable
fun GridSkeleton(modifier: Modifier?, cell: GridCell) {
    // A column count of zero or less becomes 1, because chunked throws for a size below 1.
    val columns = cell.columnCount.coerceAtLeast(1)
    Column(modifier ?: Modifier, verticalArrangement = Arrangement.spacedBy(cell.verticalSpace.dp)) {
        (0 until cell.count).chunked(columns).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(cell.horizontalSpace.dp)) {
                row.forEach { _ ->
                    Box(Modifier.weight(1f)) { cell.type.Render(Modifier, null) }
                }
                // The last row is padded with empty weighted boxes, so its cells keep a full row's
                // widths. For example, 5 cells in 3 columns gives a row of 3, then a row of 2
                // cells plus one spacer.
                repeat(columns - row.size) { Box(Modifier.weight(1f)) }
            }
        }
    }
}
