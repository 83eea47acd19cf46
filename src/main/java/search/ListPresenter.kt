package search

/**
 * What a global search screen does for its search field and its list as a whole: the typed text,
 * a confirmed search, a history entry picked at its position, clearing the history, and the error
 * rows' actions (accept a required update, open the search anew). The global search fragments
 * (app.search.chips.AbstractGlobalSearchFragment) implement it; [listeners.LogWrapper] feeds it the
 * search field's text.
 */
interface ListPresenter {
    fun onSearchTextChange(newText: String)

    fun onSearchSubmitted(position: Int, searchTerm: String)

    fun onLoadMore(index: Int, text: String)

    fun onClearHistory()

    fun onAuthRequired()

    fun onOpenSearch()
}
