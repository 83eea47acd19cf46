/*
 * Shows a table header inside a classic Android view. The header, size, alignment, column count
 * and vertical-divider flag are Compose state, and changing any of them recomposes Content.
 * Content passes all five values to UiHelpers.TableContent.
 */
package table

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import table.TableCellCreator
import model.table.TableHeader
import table.TableRowCreator
import table.TransferMode
import tableheader.UiHelpers

class TableView @JvmOverloads constructor(
    context: Context,
) : AbstractComposeView(context, null, 0) {

    /**
     * Defaults to a header built from an empty list until a real header is assigned.
     */
    var header: TableHeader by mutableStateOf(TableHeader(emptyList()))
    var tableSize: TransferMode by mutableStateOf(TransferMode.S)
    var tableAlign: TableRowCreator by mutableStateOf(TableRowCreator.LEFT)
    var columnCount: TableCellCreator by mutableStateOf(TableCellCreator.DEFAULT)

    /**
     * This view exposes only a vertical-divider flag; no horizontal flag is passed through.
     */
    var hasVerticalDivider: Boolean by mutableStateOf(false)

    @Composable
    override fun Content() {
        UiHelpers.TableContent(
            header = header,
            tableSize = tableSize,
            tableAlign = tableAlign,
            columnCount = columnCount,
            hasVerticalDivider = hasVerticalDivider,
        )
    }
}
