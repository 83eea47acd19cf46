package app.history4

import app.core2.ViewFinder

/**
 * A pull to refresh on the history tab: HistoryViewModel3 shows the loading skeleton and requests
 * the history of its current date range again. It carries nothing.
 */
object RefreshIntent : ViewFinder()
