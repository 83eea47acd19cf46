package listeners

import androidx.appcompat.widget.SearchView
import search.ListPresenter

/**
 * The global search field's query listener (AbstractGlobalSearchFragment sets it on its
 * ToolbarSearchView): every text change goes to [presenter], which debounces the search. A
 * submitted query is searched at once the same way; false is returned so the search view then
 * closes the keyboard itself.
 */
class LogWrapper(private val presenter: ListPresenter) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        presenter.onSearchTextChange(newText.orEmpty())
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        presenter.onSearchTextChange(query.orEmpty())
        return false
    }
}
