package app.cache7

import app.json.JSObject
import app.model11.ParcelableEntity
import app.storage3.FileStore
import extensions.wrapClassOf

class CacheStore(
    val fileProvider: FileStore,
) {
    /**
     * LinkedHashMap keeps entries in insertion order when iterated.
     */
    val entries = LinkedHashMap<String, CacheEntry>()

    /**
     * The entry under [key] as [factory] builds it: the hot copy once one is held, else the file
     * named by the key, which holds a CacheEntry's state (updateDate and the jsObject text). The
     * parsed value is kept as the entry's hot copy. An empty file gives null; a failed read or
     * parse is logged and gives null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> load(key: String, factory: (Any?) -> Any?): T? {
        entries[key]?.hotData?.let { return it as T }
        return runCatching {
            val text = (fileProvider.readFile(key) as Result<String>).getOrThrow()
            if (text.isBlank()) return null
            val stored = JSObject(text)
            val entry = CacheEntry(stored.getLong("updateDate"), stored.getStringOpt("jsObject"), null)
            entry.hotData = entry.jsObject?.let { factory(JSObject(it)) } as ParcelableEntity?
            entries[key] = entry
            entry.hotData as T?
        }.onFailure { error ->
            wrapClassOf(this).onError(error)
        }.getOrNull()
    }
}
