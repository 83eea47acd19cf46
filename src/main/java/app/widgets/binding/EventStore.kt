package app.widgets.binding

import app.history.HistoryCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred

/**
 * Coroutine body of WidgetBinding.loadHistoryAsync: reads the history cache and completes the
 * deferred its callers await, with the history or with the failure of the read.
 */
internal class EventStore(
    private val historyCache: HistoryCache,
    private val deferred: CompletableDeferred<Any?>,
) {

    suspend fun run() {
        try {
            deferred.complete(historyCache.read())
        } catch (e: CancellationException) {
            deferred.cancel(e)
            throw e
        } catch (e: Exception) {
            deferred.completeExceptionally(e)
        }
    }
}
