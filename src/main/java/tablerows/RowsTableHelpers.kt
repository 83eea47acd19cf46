/*
 * Draws one body row of a table. Each cell becomes an equal-width column that stacks its subhead,
 * value and caption, each only when non-null. Optional vertical dividers go between cells and an
 * optional horizontal divider goes under the whole row. renderTable resolves the alignment once
 * and lays out the row, while valueStyle picks only the value's typography from the table size;
 * the subhead and caption keep fixed styles.
 */
package tablerows

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import model.table.TableCell
import table.TableCellCreator
import table.TableRowCreator
import table.TransferMode

/** One row of a design-system table: each cell shows its subhead, value and caption. */
object RowsTableHelpers {

    @Composable
    fun renderTable(
        rowCells: List<TableCell>,
        tableSize: TransferMode,
        tableAlign: TableRowCreator,
        columnCount: TableCellCreator,
        hasVerticalDivider: Boolean,
        hasHorizontalDivider: Boolean,
    ) {
        // The alignment is resolved once, before the loop, and shared by every text of every cell.
        // With no else here, a new alignment entry must be handled here as well as in the header.
        val align = when (tableAlign) {
            TableRowCreator.LEFT -> TextAlign.Start
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            // The inner row takes the intrinsic min height so that vertical dividers span the
            // tallest cell; the outer Column exists only to place the horizontal divider beneath
            // it.
            Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                // A divider goes before each cell except the first, as in the header, so the
                // body's divider positions match the header's.
                rowCells.forEachIndexed { index, cell ->
                    if (index > 0 && hasVerticalDivider) {
                        VerticalDivider(modifier = Modifier.fillMaxHeight())
                    }
                    // The same weight and padding as the header cells keep the body columns
                    // aligned under the header columns.
                    Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 8.dp)) {
                        // A cell whose three fields are all null still keeps its column width and
                        // padding, leaving a blank slot.
                        cell.subhead?.let {
                            Text(text = it, style = MaterialTheme.typography.labelSmall, textAlign = align)
                        }
                        cell.value?.let {
                            Text(text = it, style = valueStyle(tableSize), textAlign = align)
                        }
                        cell.caption?.let {
                            Text(text = it, style = MaterialTheme.typography.bodySmall, textAlign = align)
                        }
                    }
                }
            }
            // The horizontal divider is drawn once under the whole row, not per cell, so it spans
            // the full width.
            if (hasHorizontalDivider) {
                HorizontalDivider()
            }
        }
    }

    /**
     * For the same size, the value text is one step larger than the header label: S gives
     * bodyMedium and DETAILS gives bodyLarge.
     */
    @Composable
    private fun valueStyle(tableSize: TransferMode): TextStyle =
        when (tableSize) {
            TransferMode.S -> MaterialTheme.typography.bodyMedium
            TransferMode.DETAILS -> MaterialTheme.typography.bodyLarge
        }
}
