/*
 * Data cell that describes a skeleton grid of a nested cell type, with an item count, a column
 * count and spacing; Content passes GridSkeleton a copy built from these values.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.GridSkeleton

data class GridCell(
    val type: ComposeCell,
    val count: Int,
    val columnCount: Int,
    val verticalSpace: Int,
    val horizontalSpace: Int
) : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) = GridSkeleton(
        null,
        GridCell(
            type = type,
            count = count,
            columnCount = columnCount,
            verticalSpace = verticalSpace,
            horizontalSpace = horizontalSpace,
        )
    )

    override fun toString(): String =
        "Grid(type=$type, count=$count, columnCount=$columnCount, verticalSpace=$verticalSpace, horizontalSpace=$horizontalSpace)"
}
