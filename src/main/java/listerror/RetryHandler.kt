package listerror

/**
 * Handles the retry button of a list's empty or error view; without one the button is hidden.
 */
interface RetryHandler {
    fun onWillRetryLoadList()
}
