package app.history4

import app.core2.ViewFinder

/**
 * Asks HistoryViewModel3 to request the history of its current date range again, from the first
 * page. It carries nothing: the range is the one the view model holds.
 */
object RequestRangeIntent : ViewFinder()
