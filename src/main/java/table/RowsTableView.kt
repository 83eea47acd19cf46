/*
 * Lets non-Compose layouts show a table of row cells. Each property is Compose state, so setting
 * any of them from outside recomposes Content. Content passes all six values to
 * RowsTableHelpers.renderTable.
 */
package table

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import model.table.TableCell
import table.TableCellCreator
import table.TableRowCreator
import table.TransferMode
import tablerows.RowsTableHelpers

class RowsTableView @JvmOverloads constructor(
    context: Context,
) : AbstractComposeView(context, null, 0) {

    /**
     * Starts empty, so the table renders with no cells until a caller assigns a list.
     */
    var rowCells: List<TableCell> by mutableStateOf(emptyList())
    /**
     * Passed on as tableSize, which controls the size of the table's text.
     */
    var textSize: TransferMode by mutableStateOf(TransferMode.S)
    /**
     * Passed on as tableAlign.
     */
    var textAlign: TableRowCreator by mutableStateOf(TableRowCreator.LEFT)

    var columnCount: TableCellCreator by mutableStateOf(TableCellCreator.DEFAULT)
    var hasVerticalDivider: Boolean by mutableStateOf(false)
    /**
     * Applies only to dividers drawn between rows.
     */
    var hasHorizontalDivider: Boolean by mutableStateOf(false)

    @Composable
    override fun Content() {
        RowsTableHelpers.renderTable(
            rowCells = rowCells,
            tableSize = textSize,
            tableAlign = textAlign,
            columnCount = columnCount,
            hasVerticalDivider = hasVerticalDivider,
            hasHorizontalDivider = hasHorizontalDivider,
        )
    }

}
