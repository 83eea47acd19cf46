/*
 * Keeps server data of type T in a JSON file along with a hash and the time of the last update,
 * and reloads it from the server when that copy is missing or older than ttlMillis. init reads the
 * file once: a hit restores hash and updateDate and hands the data to loadedFromCache, while a
 * miss or read failure calls forceRefresh. refresh waits for an unfinished file read, then fetches
 * only if the data has expired and no fetch is running. The two deferred fields are non-null only
 * while their load runs, and they make concurrent calls share one load. writeToCache stamps the
 * current time, which resets expiry.
 */
package kz.garroro.mobile.util.cache

import android.content.Context
import kz.garroro.mobile.R
import kz.garroro.mobile.common.mbToBytes
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

abstract class AbstractCacheController<T : JSConvertible> constructor(
    private val reader: (JSObject) -> T,
    private val ttlMillis: Long,
    private val fileName: String,
    private val actor: Actor,
    context: Context,
    path: String
) {

    private var hash: String? = null
    /**
     * Zero makes isExpired true for any ttl up to the current time, so the first refresh goes to
     * the server.
     */
    private var updateDate: Long = 0L
    /**
     * Thresholds are read from resources in megabytes and converted to bytes.
     */
    private val cache: FileCache = context.commonDir(path).cache(
        minThreshold = Res.integer(R.integer.cache_min_threshold_mb).mbToBytes(),
        maxThreshold = Res.integer(R.integer.cache_max_threshold_mb).mbToBytes()
    )

    private var loadFromCacheDeferred: DeferredResult<Unit>? = null
    private var loadFromServerDeferred: DeferredResult<Unit>? = null

    fun init() {
        firstLoad()
    }

    fun refresh() {
        // while the cache is still loading, retry once it has finished
        if (loadFromCacheDeferred?.isCompleted == false) {
            loadFromCacheDeferred?.onComplete(actor) { refresh() }
        } else if (loadFromServerDeferred == null && isExpired(updateDate, ttlMillis)) {
            forceRefresh()
        }
    }

    /**
     * While a fetch is running, the same deferred is returned, so callers share one server call
     * that receives the last stored hash.
     */
    fun forceRefresh(): DeferredResult<Unit> =
        loadFromServerDeferred ?: DeferrableResult<Unit>()
            .also { deferrable ->
                loadFromServerDeferred = deferrable.deferred

                loadFromServer(hash).onComplete(actor) {
                    deferrable.resolve(Unit)
                    // Cleared after resolving so that the next forceRefresh starts a new fetch.
                    loadFromServerDeferred = null
                }
            }.deferred

    private fun firstLoad() {
        // A second call during an unfinished read finds the deferred set and does nothing.
        loadFromCacheDeferred ?: DeferrableResult<Unit>()
            .also { deferrable ->
                loadFromCacheDeferred = deferrable.deferred

                cache.readCache(fileName, Cache.getReader(reader)).onComplete(actor) {
                    if (it is AsyncResult.Success) {
                        val cache = it.data.cache

                        if (cache == null) {
                            forceRefresh()
                        } else {
                            hash = cache.hash
                            updateDate = cache.updateDate
                            loadedFromCache(cache.data)
                        }
                    } else if (it is AsyncResult.Failure) {
                        forceRefresh()
                    }

                    // Resolved on a hit, a miss or a failure alike, so a refresh queued by an
                    // earlier refresh call runs. If forceRefresh has already started,
                    // loadFromServerDeferred is set and that queued refresh does not fetch again.
                    deferrable.resolve(Unit)
                    loadFromCacheDeferred = null
                }
            }
    }

    /**
     * With date 1000 and ttl 500, the data counts as expired from time 1500 onward, inclusive.
     */
    private fun isExpired(date: Long, ttl: Long): Boolean =
        date + ttl <= System.currentTimeMillis()

    abstract fun loadedFromCache(data: T)

    abstract fun loadFromServer(hash: String?): DeferredResult<Unit>

    /**
     * Both pending loads are cancelled, and hash and updateDate are reset, so the next refresh
     * fetches from the server.
     */
    fun delete(): DeferredResult<Unit> {
        hash = null

        loadFromCacheDeferred?.cancel()
        loadFromCacheDeferred = null

        loadFromServerDeferred?.cancel()
        loadFromServerDeferred = null

        updateDate = 0L
        return cache.deleteCache(fileName)
    }

    fun writeToCache(data: T, hash: String? = null) {
        // A null argument keeps the previously stored hash.
        if (hash != null) {
            this.hash = hash
        }

        updateDate = System.currentTimeMillis()

        val cache = Cache(data, this.hash, updateDate)
        this.cache.write(fileName, cache.toJSObject().toString())
    }

    /**
     * Stored as an object with data, hash and updateDate keys; getReader reads these keys back,
     * and hash is optional.
     */
    class Cache<T : JSConvertible>(
        val data: T,
        val hash: String?,
        val updateDate: Long
    ) : JSConvertible {

        override fun toJSObject(): JSObject = JSObject().apply {
            putObject("data", data)
            putString("hash", hash)
            putLong("updateDate", updateDate)
        }

        companion object {
            fun <T : JSConvertible> getReader(dataReader: (JSObject) -> T): (JSObject) -> Cache<T> = {
                Cache(
                    it.getObject("data", dataReader),
                    it.getStringOpt("hash"),
                    it.getLong("updateDate")
                )
            }
        }
    }
}
