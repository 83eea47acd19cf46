package historycallbacks

/**
 * Receives a history entry picked in a SearchHistoryWidget, through HistoryItemSelectedListener.
 */
interface HistoryItemCallback {
    fun onHistoryItemSelected(position: Int, query: String)
}
