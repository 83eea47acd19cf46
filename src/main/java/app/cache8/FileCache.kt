/*
 * Keeps one JSON cache file per filename under the app's files directory and mirrors it in memory
 * as a CacheEntry plus a converted result. Construction starts a background read on the IO
 * dispatcher that fills entry and result. save replaces both and writes the file synchronously,
 * and deleteCache clears everything and leaves an empty file. Because the read runs in the
 * background, entry and result stay null until it finishes, so isStale reports true during that
 * window.
 */
package app.cache8

import android.content.Context
import app.core.AppLogger
import app.json.JSObject
import app.json.StateHolder
import app.logging.logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.TimeUnit

abstract class FileCache(
    val context: Context,
    val filename: String,
) {
    /**
     * Converted form of entry.data; it is set by the background read or by save, and cleared by
     * deleteCache.
     */
    var result: Any? = null
    var entry: CacheEntry? = null
    var job: Job? = null

    private val cacheDir by lazy {
        File(context.filesDir, "cache")
    }

    private val cacheFile by lazy {
        File(cacheDir, "$filename.json")
    }

    init {
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val t0 = System.currentTimeMillis()
                // A missing file yields null and ends the read with no entry, so the cache stays
                // stale.
                val js = readFile() ?: return@launch
                entry = CacheEntry(
                    updateDate = js.getLongOpt("updateDate") ?: 0L,
                    hash = js.getStringOpt("hash"),
                    data = js.getStringOpt("data"),
                )
                result = converter.invoke(JSObject(entry?.data))
                AppLogger.log("read cache from $filename in: ${System.currentTimeMillis() - t0} ms")
            } catch (e: Exception) {
                logger().error(e)
                // Any failure while parsing or converting clears the in-memory state and empties
                // the file.
                deleteCache()
            }
        }
    }

    abstract val converter: (JSObject) -> Any?

    fun getFile(): File = cacheFile

    /** Returns true if there is no data or no parsed result. */
    fun isStale(): Boolean = entry?.data == null || result == null

    fun save(state: StateHolder, jsObject: JSObject, hash: String?) {
        // 180 minutes is 10,800,000 ms, so updateDate stores a time three hours ahead of the save
        // rather than the save time itself.
        val delay = TimeUnit.MINUTES.toMillis(180)
        val data = CacheEntry(
            updateDate = System.currentTimeMillis() + delay,
            hash = hash,
            data = jsObject.toString()
        )
        entry = data
        result = state
        runCatching {
            val content = data.state
            getFile().outputStream().use { output ->
                output.write(content.toString().toByteArray())
            }
        }.onFailure {
            logger().error(it)
        }
    }

    /**
     * Returns null when the file was absent (after creating it empty) or when reading fails;
     * otherwise it joins all lines without separators and parses the result.
     */
    private fun readFile(): JSObject? {
        return try {
            if (!getFile().exists()) {
                getFile().parentFile.mkdirs()
                getFile().createNewFile()
                return null
            }
            return JSObject(getFile().bufferedReader().useLines { it.joinToString("") })
        } catch (e: Exception) {
            AppLogger.error(e)
            null
        }
    }

    fun deleteCache(): CompletableDeferred<Unit> {
        try {
            job?.cancel()
            job = null
            entry = null
            result = null
            getFile().delete()
            getFile().parentFile.mkdirs()
            getFile().createNewFile()
        } catch (e: Exception) {
            AppLogger.error(e)
        }
        // The returned deferred is already complete, because all the work above runs
        // synchronously.
        return CompletableDeferred(Unit)
    }
}
