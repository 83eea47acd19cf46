/*
 * Holds history items and whether more items are available.
 */
package app.history.model

internal class HistoryState(
    val historyItems: List<Any?>,
    val hasMore: Boolean,
)
