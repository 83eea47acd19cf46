package search

/**
 * What the global search screens do for their bound error and result rows: close the search
 * (the bump error's button, PaymentBinding) or search again for a text (the result row,
 * SearchResultBinding). The global search fragments implement it.
 */
interface CloseableAction {
    fun close()

    fun onSearch(searchText: String)
}
