package app.history4

import app.core2.ViewFinder

/**
 * Asks HistoryViewModel3 to load the user's saved transfers (subscriptions): it reads them, stores
 * them in the subscription cache and publishes them as ready. It carries nothing.
 */
object LoadDataIntent : ViewFinder()
