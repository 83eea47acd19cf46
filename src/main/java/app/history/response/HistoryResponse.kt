/*
 * Wraps the list of history items that a history response carries.
 */
package app.history.response

data class HistoryResponse(val historyItems: List<Any>) {
    override fun toString() = "HistoryResponse(historyItems=$historyItems)"
}
