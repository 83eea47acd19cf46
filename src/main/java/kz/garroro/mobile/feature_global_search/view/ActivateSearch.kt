package kz.garroro.mobile.feature_global_search.view

import app.config3.SearchItem

/**
 * A section's action (its link and the link's title) as the search item its click hands to the
 * section's item listener (SearchAllSectionWidget), so the link opens as a tapped item would. A
 * section without a link gives an item with an empty url.
 */
fun ActivateSearch(link: String?, title: String): SearchItem = SearchItem(title, link.orEmpty())
