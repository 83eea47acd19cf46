package app.globalsearch

import app.config3.SearchState

/**
 * Told by the search screen when the search state changes: the new state, the section shown and
 * the item to scroll to. SearchFragment and SectionFragment implement it.
 */
interface SearchStateListener {
    fun onStateUpdated(searchState: SearchState, sectionIndex: Int, targetIndex: Int)
}
