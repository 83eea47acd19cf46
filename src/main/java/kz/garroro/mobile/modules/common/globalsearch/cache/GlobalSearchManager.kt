/*
 * Keeps two on-disk copies of a downloaded search index, cacheA and cacheB, and hands out the
 * index path of the newest valid copy. refresh and getDirectory run on the actor. Each calls
 * prepareCacheList, checks the head of cacheList, logs a cache-status event and, when that copy is
 * invalid or expired, calls forceRefresh. forceRefresh downloads through the loader and either
 * extends the head's maxAge or writes the new archive into the other copy, then reorders the pair.
 * Overlapping refreshes share the pending result kept in loading, and logAnalytics adds a second
 * event once a download finishes.
 */
package kz.garroro.mobile.modules.common.globalsearch.cache

import java.io.File

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.handlers.Handlers
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.cancelled
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.modules.common.globalsearch.GlobalSearchException
import kz.garroro.mobile.modules.common.globalsearch.analytics.GlobalSearchAnalyticsLogger
import kz.garroro.mobile.modules.common.globalsearch.analytics.GlobalSearchEvent
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.CacheStatus
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.GlobalSearchUpdateData
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.ResultType
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateResult
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateSource

internal object GlobalSearchManager {
    private val DOWNLOAD_URL = ConfigurationController.globalSearchCacheLoadingUrl
    /**
     * Latest download result; while it is not completed, forceRefresh hands this same object to
     * every caller, so overlapping refreshes share one download.
     */
    private var loading: DeferredResult<GlobalSearchUpdateData> = DeferredResult.cancelled()
    /**
     * Created once when the object initializes; both cache directories and the downloaded archive
     * live under this folder.
     */
    private val searchDir: File = File(App.context.filesDir, "search").apply { mkdirs() }
    private val cacheDirA: File = File(searchDir, "cacheA")
    private val cacheDirB: File = File(searchDir, "cacheB")
    private val archiveFile: File = File(searchDir, "archive.zip")

    /**
     * Empty until prepareCacheList fills it. After that it holds both copies, with the newest
     * valid one first and the copy the next download overwrites last.
     */
    private var cacheList: List<GlobalSearchCache> = emptyList()
    /**
     * The execute blocks and the onComplete callbacks in this object are posted to this actor,
     * which is where cacheList and loading are read and replaced.
     */
    private val actor: Actor = ActorImpl.create(App.context, Handlers.forName("garroro-search-files-thread")).apply {
        resume()
    }
    private val loader: GlobalSearchLoader = GlobalSearchLoader(DOWNLOAD_URL, archiveFile)
    private val log = Log(this)

    /**
     * Refresh search cache from remote data
     */
    fun refresh(from: UpdateSource) {
        // Runs off the caller's thread and returns nothing; any exception in the checks is caught
        // and logged here.
        actor.execute {
            try {
                prepareCacheList()
                val cache = cacheList.first()
                when {
                    !cache.isValid -> {
                        GlobalSearchAnalyticsLogger.log(
                            GlobalSearchEvent(from, CacheStatus.MISSING, null, null, null, cache.archiveVersion)
                        )
                        log.info { "Force refresh invalid cache: $cache" }
                        // An invalid copy has no usable content, so no eTag is sent and the loader
                        // is asked for a full archive.
                        forceRefresh(null)
                            .logAnalytics(from, CacheStatus.MISSING, cache.archiveVersion)
                    }
                    cache.isExpired() -> {
                        GlobalSearchAnalyticsLogger.log(
                            GlobalSearchEvent(from, CacheStatus.EXPIRED, null, null, null, cache.archiveVersion)
                        )
                        log.info { "Force refresh expired cache: $cache" }
                        // Sending the stored eTag lets the loader answer NotModified, in which
                        // case only the copy's maxAge is extended.
                        forceRefresh(cache.eTag)
                            .logAnalytics(from, CacheStatus.EXPIRED, cache.archiveVersion)
                    }
                    else -> {
                        // A fresh copy needs no download, so only the status event is logged.
                        GlobalSearchAnalyticsLogger.log(
                            GlobalSearchEvent(from, CacheStatus.ACTUAL, null, null, null, cache.archiveVersion)
                        )
                    }
                }
            } catch (e: Exception) {
                log.error(Exception("Global search cache refresh failed, error: ${e.message}", e))
            }
        }
    }

    fun getDirectory(from: UpdateSource): DeferredResult<String> {
        // Returned at once and resolved later on the actor, either with the cached path or after a
        // download.
        val result = DeferrableResult<String>()
        actor.execute {
            prepareCacheList()
            val cache = cacheList.first()
            val indexFilePath = cache.getIndexFilePath()
            // A valid copy is served right away even if it has expired; the expired case also
            // starts a background refresh.
            if (cache.isValid && indexFilePath != null) {
                log.info { "Using cached directory: $cache" }
                result.resolve(indexFilePath)
                GlobalSearchAnalyticsLogger.log(
                    GlobalSearchEvent(
                        from,
                        if (cache.isExpired()) CacheStatus.EXPIRED else CacheStatus.ACTUAL,
                        null, null, null, cache.archiveVersion
                    )
                )
                if (cache.isExpired()) {
                    log.info { "Force refresh expired cache: $cache" }
                    forceRefresh(cache.eTag)
                        .logAnalytics(from, CacheStatus.EXPIRED, cache.archiveVersion)
                        .onComplete(actor) { globalSearchDataResult ->
                            when (globalSearchDataResult) {
                                is AsyncResult.Success -> resolveFromCache(result, globalSearchDataResult.data)
                                else -> throw Exception("Failed to resolveFromCache. GlobalSearchCache is invalid")
                            }
                        }
                }
            } else {
                GlobalSearchAnalyticsLogger.log(
                    GlobalSearchEvent(from, CacheStatus.MISSING, null, null, null, cache.archiveVersion)
                )
                // With no usable copy, the caller waits for the download, and resolveFromCache
                // picks the new head afterwards.
                forceRefresh(null)
                    .logAnalytics(from, CacheStatus.MISSING, cache.archiveVersion)
                    .onComplete(actor) { globalSearchDataResult ->
                        when (globalSearchDataResult) {
                            is AsyncResult.Success -> resolveFromCache(result, globalSearchDataResult.data)
                            else -> throw Exception("Failed to resolveFromCache. GlobalSearchCache is invalid")
                        }
                    }
            }
        }
        return result.deferred
    }

    internal fun prepareCacheList() {
        // The pair is built and sorted only once; later calls keep the existing list and its
        // order.
        if (cacheList.size != 2) {
            cacheList = listOf(GlobalSearchCache(cacheDirA), GlobalSearchCache(cacheDirB))
            cacheList = reorder(cacheList)
        }
    }

    /**
     * Returns the same deferred so callers can keep chaining onComplete; failed results log
     * nothing extra.
     */
    internal fun DeferredResult<GlobalSearchUpdateData>.logAnalytics(
        from: UpdateSource,
        cacheStatus: CacheStatus,
        archiveVersion: String?
    ): DeferredResult<GlobalSearchUpdateData> {
        onComplete(GlobalSearchManager.actor) { globalSearchDataResult ->
            if (globalSearchDataResult is AsyncResult.Success) {
                globalSearchDataResult.data.update.let { updateResult ->
                    globalSearchDataResult.data.errorType.let { updateErrorType ->
                        val resultType = if (
                            cacheStatus == CacheStatus.EXPIRED ||
                            cacheStatus == CacheStatus.ACTUAL
                        ) {
                            ResultType.CACHE
                        } else {
                            if (updateResult == UpdateResult.UPDATED) {
                                ResultType.LOADED
                            } else {
                                ResultType.FAILED
                            }
                        }
                        GlobalSearchAnalyticsLogger.log(
                            GlobalSearchEvent(
                                from,
                                cacheStatus,
                                updateResult,
                                updateErrorType,
                                resultType,
                                archiveVersion
                            )
                        )
                    }
                }
            }
        }
        return this
    }

    internal fun resolveFromCache(result: DeferrableResult<String>, globalSearchData: GlobalSearchUpdateData) {
        // Sorts again before reading the head, so a freshly written copy with the latest
        // updateDate is the one served.
        cacheList = reorder(cacheList)

        val cache = cacheList.first()
        val indexFilePath = cache.getIndexFilePath()
        if (cache.isValid && indexFilePath != null) {
            log.info { "Using loaded directory: $cache" }
            result.resolve(indexFilePath)
        } else {
            log.info("Failed to get directory")
            // The error code is the name of the download's errorType, or null when the update
            // reported no error type.
            result.reject(AsyncError(code = globalSearchData.errorType?.name, title = "Failed to resolveFromCache. GlobalSearchCache is invalid"))
        }
    }

    internal fun forceRefresh(eTag: String?): DeferredResult<GlobalSearchUpdateData> {
        // Prevents a second download from starting while the first is still running.
        if (!loading.isCompleted) {
            return loading // async code now is loading cache so return the last deferred result
        }
        val result = DeferrableResult<GlobalSearchUpdateData>()
        loading = result.deferred

        //async load
        actor.async {
            try {
                // NotModified keeps the head's files and only extends its lifetime. Loaded unpacks
                // into the last copy, so the copy being served is never overwritten mid-use.
                when (val loadResult = loader.download(eTag)) {
                    is DownloadResult.NotModified -> {
                        // cache is not modified so just update the maxAge
                        val cache = cacheList.first()
                        cache.update(loadResult.maxAge)
                        log.info { "Updated (NotModified) cache: $cache" }
                        result.resolve(GlobalSearchUpdateData(UpdateResult.NOT_MODIFIED, null))
                    }

                    is DownloadResult.Loaded -> {
                        //update less recently cache, now we have 2 for the double buffering
                        val cache = cacheList.last()
                        // The copy written here gets the newest updateDate, so the reorder below
                        // moves it to the front.
                        cache.update(loadResult.eTag, loadResult.maxAge, loadResult.archiveFile)
                        log.info { "Updated (Loaded) cache: $cache" }
                        result.resolve(GlobalSearchUpdateData(UpdateResult.UPDATED, null))
                    }
                }
                // Runs only when no GlobalSearchException was thrown; on that error the order
                // stays as it was.
                cacheList = reorder(cacheList)
            } catch (e: GlobalSearchException) {
                // Errors resolve instead of rejecting, so listeners receive a Success carrying
                // ERROR, which logAnalytics records as FAILED for a missing cache.
                result.resolve(GlobalSearchUpdateData(UpdateResult.ERROR, e.error))
                log.error(Exception("Global search update failed during force refresh, error: ${e.message}", e))
            }
        }
        return result.deferred
    }

    internal fun reorder(caches: List<GlobalSearchCache>): List<GlobalSearchCache> {
        // most recently updated cache first, invalid = last
        val list = caches.sortedByDescending { if (it.isValid) it.updateDate else 0L }

        log.info { "Reordered cache list: $list" }

        return list
    }
}
