package search

import app.config3.SearchResults

/**
 * Pairs a search results section with the text that is being searched within it.
 */
class SectionSearchQuery(val section: SearchResults, val searchText: String)
