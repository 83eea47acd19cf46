package gridui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.callback.ItemRenderer
import gridmodels.GridItemClick

/** The design system grid's content, as DsGrid draws it. */
object JsonUtils {

    /**
     * Lays [data] out row by row, [columns] cells to a row of equal widths with 8 dp between cells
     * and rows; a short last row keeps its cells at the same width. Each cell is drawn by its own
     * renderer; what a cell reports is passed to [onClick] with the cell's index.
     */
    @Composable
    @JvmStatic
    fun Grid(
        data: List<ItemRenderer<*>>,
        onClick: ((GridItemClick) -> Unit)?,
        modifier: Modifier = Modifier,
        columns: Int = 3,
    ) {
        val perRow = columns.coerceAtLeast(1)
        Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            data.chunked(perRow).forEachIndexed { rowIndex, row ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    row.forEachIndexed { cellIndex, renderer ->
                        val position = rowIndex * perRow + cellIndex
                        Box(Modifier.weight(1f)) {
                            renderer.render(Modifier.fillMaxWidth()) { action: Any? ->
                                onClick?.invoke(GridItemClick(position, action))
                            }
                        }
                    }
                    repeat(perRow - row.size) { Box(Modifier.weight(1f)) }
                }
            }
        }
    }
}
