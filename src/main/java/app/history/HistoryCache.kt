package app.history

/**
 * The operation history kept by the kind-0 WidgetBinding (its rootView), read by
 * WidgetBinding.loadHistoryAsync through EventStore.
 */
interface HistoryCache {

    /** The cached history; EventStore calls it on the IO dispatcher. */
    suspend fun read(): Any?
}
