package gridmodels

/**
 * A tap on one cell of the design system grid (DsGrid): the cell's index in the grid's data and
 * the action its renderer reported.
 */
data class GridItemClick(
    val position: Int,
    val action: Any?,
)
