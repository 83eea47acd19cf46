/*
 * Keeps one region's payment categories (service items and partnership) in memory and stores each
 * region's copy as JSON in a size-bounded file cache under a shared directory. write updates the
 * memory copy first and then the file. read answers from memory for the same region; otherwise it
 * reads the file on the actor and replaces the memory copy, using empty data when nothing usable
 * is found. clear deletes the whole cache directory.
 */
package kz.garroro.mobile.modules.payments.main.controller.categories

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.mbToBytes
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.payments.common.model.CategoriesCache
import kz.garroro.mobile.modules.payments.main.model.Partnership
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.util.cache.AbstractCacheController
import kz.garroro.mobile.util.cache.FileCache
import kz.garroro.mobile.util.cache.cache
import kz.garroro.mobile.util.cache.commonDir
import kz.garroro.mobile.util.cache.deleteDir
import kz.garroro.mobile.util.cache.readCache

class CacheRepo(val actor: Actor) {

    /**
     * Minimum and maximum thresholds come from integer resources in megabytes and are converted to
     * bytes.
     */
    private val fileCache: FileCache = App.context.commonDir(FILE_PATH).cache(
        Res.integer(R.integer.cache_min_threshold_mb).mbToBytes(),
        Res.integer(R.integer.cache_max_threshold_mb).mbToBytes()
    )

    /**
     * Holds only the last region written or read; an empty item list counts as no data.
     */
    private var cacheData: CacheData = CacheData.empty

    /**
     * For example, region "12" maps to file "r12".
     */
    private fun fileName(regionId: String) = "r$regionId"

    fun write(cacheData: CacheData) {
        val data = CategoriesCache(cacheData.items, cacheData.partnership)
        val cache = AbstractCacheController.Cache(data, cacheData.hash, cacheData.updateDate)
        this.cacheData = CacheData(cacheData.regionId, cache.hash, cache.updateDate, cache.data.items, cacheData.partnership)
        fileCache.write(fileName(cacheData.regionId), cache.toJSObject().toString())
    }

    // Served from memory when the region matches, otherwise loaded from the file cache
    fun read(regionId: String): DeferredResult<CacheData> {
        // Empty in-memory data always falls through to the file, even for a matching region.
        if (!cacheData.isEmpty() && cacheData.regionId == regionId) {
            return DeferredResult.resolved(cacheData)
        }

        val pendingResult = DeferrableResult<CacheData>()
        fileCache.readCache(fileName(regionId), AbstractCacheController.Cache.getReader(CategoriesCache.READER)).onComplete(actor) { result ->
            val cache = (result as? AsyncResult.Success)?.data?.cache
            val data = if (cache != null) {
                CacheData(regionId, cache.hash, cache.updateDate, cache.data.items, cache.data.partnership)
            } else {
                CacheData.empty
            }
            // An unsuccessful read also replaces the memory copy, here with empty data.
            cacheData = data
            pendingResult.resolve(data)
        }
        return pendingResult.deferred
    }

    fun clear(): DeferredResult<Unit> {
        Log(this).info("clear started")
        // When the directory lookup yields null, the result resolves immediately with Unit.
        return App.context.commonDir(FILE_PATH)?.deleteDir() ?: DeferredResult.resolved(Unit)
    }

    data class CacheData(
        val regionId: String,
        val hash: String?,
        val updateDate: Long,
        val items: List<ServiceItem>,
        val partnership: Partnership?
    ) {

        /**
         * Only items decide emptiness, so data with a hash but no items is treated as empty.
         */
        fun isEmpty(): Boolean = items.isEmpty()

        /**
         * Prints the item count instead of the items to keep log output short.
         */
        override fun toString(): String =
            "CacheData(regionId=$regionId, hash=$hash, updateDate=$updateDate, items=${items.size}, partnership=$partnership)"

        companion object {

            val empty = CacheData("", null, 0, emptyList(), null)

        }

    }

    companion object {

        private const val FILE_PATH = "payment/item"

    }

}
