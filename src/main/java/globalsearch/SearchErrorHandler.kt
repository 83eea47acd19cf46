package globalsearch

/**
 * Handles the retry button of the global search error view.
 */
interface SearchErrorHandler {
    fun onRetryClick()
}
