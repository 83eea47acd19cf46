package search

import app.config3.ActionLink
import app.config3.SearchItem
import app.config3.SearchRequest

/**
 * What a global search screen does when a row inside a result section is tapped: a found item, a
 * recommended item, a category (a search request) or a section's link. The global search fragments
 * (app.search.chips.AbstractGlobalSearchFragment and its subclasses) implement it; the section rows
 * are bound with it.
 */
interface SectionPresenter {
    fun onProductClick(item: SearchItem)

    fun onRecommendationClick(item: SearchItem)

    fun onCategoryClick(item: SearchRequest)

    fun onItemSelected(item: ActionLink)
}
