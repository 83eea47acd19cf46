package navigation

import app.transfers.requests.TransfersSearchScrollRequest
import mvi.BitmapUtils

/**
 * A search query typed on a history search screen (the transfers search sends it after its
 * debounce): the [query] to search for, and the callback the search's pages report their scroll
 * analytics through ([searchEvent]; the screen's sendAnalyticSearchScrollEvent). The view model runs
 * the search and keeps the query for a retry.
 */
class SearchQueryEvent(
    val query: String?,
    val searchEvent: ((TransfersSearchScrollRequest) -> Unit)?,
) : BitmapUtils()
