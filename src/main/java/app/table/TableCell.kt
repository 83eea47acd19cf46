package app.table

/**
 * One cell of a table: its title and the subtitle under it, either of which may be missing
 * (JsObjectMapper 17 joins them into the cell's text, "title subtitle").
 */
data class TableCell(
    val title: String?,
    val subtitle: String?,
)
