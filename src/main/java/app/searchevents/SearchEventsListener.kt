package app.searchevents

/**
 * The global search all-results page's own row callbacks (app.globalsearch.GlobalSearchFragment
 * overrides them): the search field was cleared, and the error row's retry.
 */
interface SearchEventsListener {
    fun onSearchCleared()

    fun onRetry()
}
