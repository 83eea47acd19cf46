package transfer.cache

import actions.model.Result
import app.deferred2.DeferredResultHolder
import app.dispatch3.ActivityTaskScheduler
import app.cache6.FileCacheUtils
import app.json.JSObject
import app.json.StateHolder
import app.logging.logger
import kz.garroro.mobile.common.mbToBytes as megabytesToBytes
import java.util.concurrent.TimeUnit

private val TTL_1_MIN = TimeUnit.MINUTES.toMillis(1)

/**
 * File cache for transfer data. An entry counts only if this instance wrote it within the last
 * minute.
 */
class TransferCache(
    private val actor: ActivityTaskScheduler,
    private val reader: (JSObject) -> StateHolder?,
    private val mode: Int,
) {
    // This must be set before write, read or clear. clear fails with an exception while it is
    // null.
    var fileName: String? = null
    private val ttlInMilliseconds = TTL_1_MIN
    // The value 0 makes any entry count as expired until the first write.
    private var lastUpdated = 0L

    /** When the stored entry was written (0 before the first write), and how long it counts. */
    val loadedAt: Long get() = lastUpdated
    val maxAge: Long get() = ttlInMilliseconds

    /** The same time, set from a stored entry when a cache read finds one (LambdaDispatcher kind 1). */
    var updatedAt: Long
        get() = lastUpdated
        set(value) { lastUpdated = value }

    private val store = let {
        val folder = "transfers/main"
        val cacheFolder = actor.getContextOrNull()?.let { FileCacheUtils.getCacheDir(it, folder) }
        // Without a context, both size limits fall back to 0.
        val minCacheSize = actor.getContextOrNull()?.let {
            it.resources.getInteger(R.integer.account_management_cache_min_size).megabytesToBytes()
        } ?: 0L
        val maxCacheSize = actor.getContextOrNull()?.let {
            it.resources.getInteger(R.integer.account_management_cache_max_size).megabytesToBytes()
        } ?: 0L
        FileCacheUtils.create(cacheFolder, minCacheSize, maxCacheSize)
    }

    fun write(cacheData: StateHolder) {
        // The write time is kept in memory and is also stored with the payload under "updateDate".
        lastUpdated = System.currentTimeMillis()
        val dataToWrite: JSObject = JSObject(null).apply {
            putModel("data", cacheData)
            putLong(lastUpdated, "updateDate")
        }
        store.putString(
            getFileName(),
            dataToWrite.toString(),
        )
    }

    // This returns a value only if the subscription delivers during the call. Otherwise the result
    // stays null. The age check uses the in-memory lastUpdated, not the stored date.
    internal fun read(): Result<Any?>? {
        var cached: Result<Any?>? = null
        FileCacheUtils.readFromCache(
            store,
            getFileName(),
            { json: JSObject -> reader(json) },
        ).subscribe(actor) { data ->
            if (System.currentTimeMillis() - lastUpdated < ttlInMilliseconds) {
                cached = data
            }
        }
        return cached
    }

    /**
     * Reads the stored entry, whatever its age: the pending result holds what [reader] made of it
     * (TransferFlow's unit refresh starts here, and the loading handlers take the entry).
     */
    internal fun load(): DeferredResultHolder =
        FileCacheUtils.readFromCache(store, getFileName(), { json: JSObject -> reader(json) })

    fun clear() {
        // Resetting the time makes read treat the cache as expired right away, even before the
        // delete finishes.
        lastUpdated = 0L
        val fileNameToDelete = getFileName()!!
        logger(store).info("clear: starting deleting of $fileNameToDelete")
        var isDeleted: Boolean? = null
        store.delete(fileNameToDelete) { deleted ->
            isDeleted = deleted
        }
    }

    private fun getFileName() =
        when (mode) {
            0 -> fileName
            else -> fileName
        }
}
