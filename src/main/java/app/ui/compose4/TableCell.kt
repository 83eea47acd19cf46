/*
 * Data cell that renders a table skeleton of rows in style type; TableSkeleton receives null as
 * its second argument and does not receive the modifier.
 */
package app.ui.compose4

import cell.TableSkeleton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class TableCell(
    val rows: Int,
    val type: DsCellStyle
) : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) = TableSkeleton(rows, null, type)

    override fun toString(): String = "Table(rows=$rows, type=$type)"
}
