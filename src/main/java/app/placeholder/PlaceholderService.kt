package app.placeholder

import cleanup.ClearAppType

/**
 * Clears the application caches of one type, then calls the completion callback.
 */
interface PlaceholderService {
    fun clearCache(clearType: ClearAppType, completionCallback: () -> Unit)
}
