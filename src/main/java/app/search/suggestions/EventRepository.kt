package app.search.suggestions

import app.config3.SearchItem

/**
 * Listener for a click on a global-search suggestion item; AnalyticsConfig's SearchFragment role
 * implements it (the first commit's name for it).
 */
interface EventRepository {
    fun onSuggestionClick(item: SearchItem)
}
