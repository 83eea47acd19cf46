package app.collections

/**
 * Analytics parameter maps as the transfer thank-you page (TransfersWebTypFragment) builds its status
 * event's parameters: a copy of the response's analytics data with one entry set, the way
 * TransferReceiptFragment puts "transfer_category" into its own copy of the same data.
 */
object AnalyticsMaps {

    /** A copy of [map] with [key] set to [value] (an entry [map] already holds under [key] is replaced). */
    @JvmStatic
    fun <K, V> withEntry(key: K, value: V, map: Map<K, V>): Map<K, V> =
        LinkedHashMap<K, V>(map).apply { put(key, value) }
}
