/*
 * Holds one page number, its items and whether a next page follows.
 */
package app.history.model

internal class ItemsPage(
    val page: Int,
    val items: List<Any?>,
    val hasNext: Boolean,
)
