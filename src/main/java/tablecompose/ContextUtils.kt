package tablecompose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import table.ButtonConfig
import table.TableCellCreator
import tableheader.UiHelpers
import tablerows.RowsTableHelpers

/** The design-system table drawn in Compose (DsTableLazy), laid out as TableAdapter lays out DsTableRecycler. */
object ContextUtils {

    /**
     * The header first, when there is one, then each row. The header gets a vertical divider only
     * with TableCellCreator.TWO columns; every row but the last gets a horizontal divider.
     */
    @Composable
    fun renderTable(modifier: Modifier?, data: ButtonConfig) {
        Column(modifier = modifier ?: Modifier.fillMaxWidth()) {
            data.header?.let { header ->
                UiHelpers.TableContent(
                    header = header,
                    tableSize = data.textSize,
                    tableAlign = data.textAlign,
                    columnCount = data.columnCount,
                    hasVerticalDivider = data.hasVerticalDivider && data.columnCount == TableCellCreator.TWO,
                )
            }
            data.rows.forEachIndexed { index, row ->
                RowsTableHelpers.renderTable(
                    rowCells = row.cells,
                    tableSize = data.textSize,
                    tableAlign = data.textAlign,
                    columnCount = data.columnCount,
                    hasVerticalDivider = data.hasVerticalDivider,
                    hasHorizontalDivider = index != data.rows.lastIndex,
                )
            }
        }
    }
}
