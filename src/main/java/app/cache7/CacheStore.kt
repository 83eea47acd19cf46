package app.cache7

import app.storage3.FileStore

class CacheStore(
    val fileProvider: FileStore,
) {
    /**
     * LinkedHashMap keeps entries in insertion order when iterated.
     */
    val entries = LinkedHashMap<String, CacheEntry>()
}
