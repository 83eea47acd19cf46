package paths

import app.json.JSObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * A cache of pages by the path they were fetched from: [bucket] holds each page's JSON in memory,
 * [store] keeps the bucket in one file under [dir] and reads it back on first use. A session whose
 * configurations changed clears the bucket and saves the store, so both copies are dropped.
 */
open class PathHolder(private val dir: () -> File?) {

    val bucket: MutableMap<String, String> = ConcurrentHashMap()

    val store: Store = Store()

    inner class Store {
        private var loaded = false

        private fun file(): File? = dir()?.let { File(it, "pages.json") }

        /** Reads the saved pages into the bucket once; an unreadable file is left as an empty cache. */
        @Synchronized
        fun load() {
            if (loaded) return
            loaded = true
            val file = file()?.takeIf { it.exists() } ?: return
            runCatching {
                val json = JSObject(file.readText())
                for (key in json.json.keys()) {
                    json.json.optString(key, null)?.let { if (!bucket.containsKey(key)) bucket[key] = it }
                }
            }
        }

        /** Writes the bucket as it is now, replacing the saved pages. */
        @Synchronized
        fun save() {
            loaded = true
            val file = file() ?: return
            val json = JSObject(null as String?)
            for ((key, value) in bucket) {
                json.json.put(key, value)
            }
            runCatching {
                file.parentFile?.mkdirs()
                file.writeText(json.toString())
            }
        }
    }
}
