package search

import app.paging.state.LoadState

/**
 * status is a plain constructor parameter and is not kept as a property.
 */
class SearchState(
    val searchText: String,
    status: LoadState,
    val hint: String?,
    val caption: String?
)
