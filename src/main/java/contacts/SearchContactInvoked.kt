package contacts

import app.util3.AppHelpers

/**
 * Carries the raw search text, unchanged, as an event value.
 */
data class SearchContactInvoked(val query: String) : AppHelpers()
