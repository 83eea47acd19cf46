package app.state2

import app.choose.state.ScreenState
import app.platform2.Region

/**
 * Region screen state while a search is typed, holding the regions that match it.
 */
data class SearchResults(
    val regions: List<Region>
) : ScreenState()
