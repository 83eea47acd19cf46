package app.history

/**
 * The operation history kept by the kind-0 WidgetBinding (its rootView), read by
 * WidgetBinding.loadHistoryAsync through EventStore.
 */
interface HistoryCache {

    /**
     * The cached history; EventStore calls it on the IO dispatcher. Name and signature are chosen:
     * loadHistoryAsync hands EventStore only this cache to complete its deferred from, and nothing
     * in the tree shows the cache's own member.
     */
    suspend fun read(): Any?
}
