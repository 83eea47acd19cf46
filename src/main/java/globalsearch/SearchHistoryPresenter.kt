package globalsearch

/**
 * What the search-history binding forwards its SearchHistoryWidget events to: picking an entry,
 * removing one, and clearing the whole history.
 */
interface SearchHistoryPresenter {
    fun selectHistoryItem(position: Int, query: String)

    fun clearHistory()

    fun removeHistoryItem(position: Int, query: String)
}
