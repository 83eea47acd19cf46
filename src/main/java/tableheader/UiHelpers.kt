/*
 * Draws a table's header row. Each header cell becomes one Text of equal width, with optional
 * vertical dividers between cells. TableContent does the layout, and the two private helpers pick
 * the text style from the table size and the alignment from the row setting.
 */
package tableheader

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import model.table.TableHeader
import table.TableCellCreator
import table.TableRowCreator
import table.TransferMode

/** The header line of a design-system table: one column per header cell. */
object UiHelpers {

    @Composable
    fun TableContent(
        header: TableHeader,
        tableSize: TransferMode,
        tableAlign: TableRowCreator,
        columnCount: TableCellCreator,
        hasVerticalDivider: Boolean,
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest cell, so fillMaxHeight on each
        // divider matches that text height.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            // A divider goes before every cell but the first: three cells get two dividers, and an
            // empty cell list draws an empty row.
            header.cells.forEachIndexed { index, cell ->
                if (index > 0 && hasVerticalDivider) {
                    VerticalDivider(modifier = Modifier.fillMaxHeight())
                }
                // weight(1f) splits the width evenly whatever the text length, and a null header
                // shows as empty text so its column still holds its place.
                Text(
                    text = cell.header.orEmpty(),
                    modifier = Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 8.dp),
                    style = headerStyle(tableSize),
                    textAlign = textAlign(tableAlign),
                )
            }
        }
    }

    @Composable
    private fun headerStyle(tableSize: TransferMode): TextStyle =
        when (tableSize) {
            TransferMode.S -> MaterialTheme.typography.labelSmall
            TransferMode.DETAILS -> MaterialTheme.typography.labelMedium
        }

    /**
     * This when is an expression with no else, so a new TableRowCreator entry will not compile
     * until it gets an alignment here.
     */
    private fun textAlign(tableAlign: TableRowCreator): TextAlign =
        when (tableAlign) {
            TableRowCreator.LEFT -> TextAlign.Start
        }
}
