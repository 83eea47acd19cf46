package app.cache7

import app.json.JSObject
import app.model11.ParcelableEntity
import app.storage3.FileStore
import extensions.wrapClassOf
import java.util.concurrent.TimeUnit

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

    /**
     * Keeps [data] under [key] as the hot copy and writes its entry to the file named by the key,
     * valid for 180 minutes (updateDate is that time ahead, as the older regions file cache keeps
     * it); a failed write throws.
     */
    fun save(key: String, data: ParcelableEntity) {
        val entry = CacheEntry(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(180), data.getState().toString(), data)
        entries[key] = entry
        fileProvider.writeFile(key, entry.getState().toString()).getOrThrow()
    }
}
