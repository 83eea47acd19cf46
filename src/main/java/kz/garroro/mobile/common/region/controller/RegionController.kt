/*
 * Shares region list loading and region selection across the app's sections. Each subclass decides
 * where the selected region is stored, while this class loads region groups from the server under
 * its action name, caches them under its alias and publishes them through regionGroups. Selecting
 * by id stores the id as well, so a region that isn't loaded yet gets selected once groups arrive
 * from the server or the cache. Listeners hear only about non-null selections.
 */
package kz.garroro.mobile.common.region.controller

import android.content.Context
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.common.region.model.RegionGroup
import kz.garroro.mobile.common.region.model.RegionListRequest
import kz.garroro.mobile.common.region.model.RegionListResponse
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.ValueListeners
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.util.cache.AbstractCacheController
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

abstract class RegionController(
    private val alias: String,
    private val action: String,
    private var regionId: String? = null,
    private val server: MainServerConnection,
    actor: Actor,
    context: Context
) {

    /**
     * Only fireChanged notifies these listeners, and it skips null, so listeners never receive a
     * cleared selection.
     */
    private val selectRegionListeners = ValueListeners<Region>()

    /**
     * Only the nested cache controller writes this list; other code reads it through regionGroups.
     */
    private val regionGroupsMutable = ListDataMutable<RegionGroup>()
    val regionGroups: ListDataObservable<RegionGroup> = regionGroupsMutable.observable

    /**
     * Declared after the list fields, so if anything started from init() reaches loadedFromCache,
     * it finds them already initialized.
     */
    private val cacheController = CacheControllerImpl(actor, context).apply {
        init()
    }

    /**
     * Currently selected user region.
     */
    abstract fun getSelectedRegion(): Region?
    abstract fun setSelectedRegion(value: Region?)
    /**
     * Every subclass here implements this by passing the region straight to setSelectedRegion.
     */
    abstract fun changeRegion(region: Region)

    /**
     * Refresh cache
     */
    fun refresh() {
        cacheController.refresh()
    }

    /**
     * Force refresh cache. Used to download actual data from the server.
     *
     * @return deferred result
     */
    fun forceRefresh(): DeferredResult<Unit> {
        return cacheController.forceRefresh()
    }

    /**
     * Set selected region by [regionId] from the loaded region groups.
     * If no region ends up selected, the cache is refreshed.
     *
     * @param regionId id of the region to select
     */
    fun setSelectedRegion(regionId: String) {
        // Does nothing when that id is already selected; otherwise it stores the id for later
        // cache loads.
        if (getSelectedRegion()?.id != regionId) {
            this.regionId = regionId
            // Looks only in the groups loaded so far, skipping null entries, and sets null when no
            // region matches, which also replaces an earlier selection.
            setSelectedRegion(regionGroupsMutable.data.items.filterNotNull().flatMap { group -> group.regions }
                .firstOrNull { it.id == regionId })
            if (getSelectedRegion() == null) {
                // For example, before any groups have loaded the lookup gives null, and the
                // refresh lets loadedFromCache pick the stored id later.
                cacheController.refresh()
            }
        }
    }

    fun addListener(listener: ValueListener<in Region>) {
        selectRegionListeners.add(listener)
    }

    fun removeListener(listener: ValueListener<in Region>) {
        selectRegionListeners.remove(listener)
    }

    fun clearCache(): DeferredResult<Unit> {
        return cacheController.delete()
    }

    protected fun fireChanged(region: Region?) {
        // Listeners take a region; a cleared selection is not announced.
        region?.let(selectRegionListeners::fireValueChanged)
    }

    /**
     * Caches the region groups for one day (86,400,000 ms) under this controller's alias, in the
     * "regions" cache.
     */
    private inner class CacheControllerImpl(
        private val actor: Actor,
        context: Context
    ) : AbstractCacheController<RegionsCache>(RegionsCache.READER, TimeUnit.DAYS.toMillis(1), alias, actor, context, "regions") {

        override fun loadFromServer(hash: String?): DeferredResult<Unit> {
            // Marks the list as loading but keeps the current items, so observers still have the
            // old list while the request runs.
            regionGroupsMutable.data = ListData.Loading(regionGroups.data.items)
            val request = RegionListRequest(action, hash)
            val deferrableResult = DeferrableResult<Unit>()
            // The response is handled on the actor.
            server
                .sendMessage(request, RegionListResponse.READER)
                .onComplete(actor) { result ->
                    val response = (result as? AsyncResult.Success)?.data
                    if (response != null) {
                        val cache = RegionsCache(response.groups)
                        // Stores the groups with the server's hash, then publishes them through
                        // the same path used for cache reads.
                        writeToCache(cache, response.hash)
                        loadedFromCache(cache)
                        deferrableResult.resolve(Unit)
                    } else {
                        // Keep the previously loaded groups when the request fails
                        regionGroupsMutable.data = ListData.Loaded(regionGroups.data.items)
                        // Loading state is ended with the old items before the deferred result
                        // fails with the request's error.
                        deferrableResult.reject((result as AsyncResult.Failure).error)
                    }
                }
            return deferrableResult.deferred
        }

        override fun loadedFromCache(data: RegionsCache) {
            // Settles a pending id only when nothing is selected, and before the new groups are
            // published, so listeners hear of the selection before observers see the list.
            if (getSelectedRegion() == null && regionId != null) {
                setSelectedRegion(data.groups.flatMap { group -> group.regions }.firstOrNull { it.id == regionId })
            }
            regionGroupsMutable.data = ListData.Loaded(data.groups)
        }
    }

    /**
     * Stores the groups under the "groups" key; READER builds the cache back from that key.
     */
    data class RegionsCache(val groups: List<RegionGroup>) : JSConvertible {

        override fun toJSObject(): JSObject {
            val jsObject = JSObject()
            jsObject.putObjectArray(FLD_GROUPS, groups)
            return jsObject
        }

        companion object {

            private const val FLD_GROUPS = "groups"

            val READER: (reader: JSObject) -> RegionsCache = { reader ->
                RegionsCache(
                    groups = reader.getSafeObjectArrayOpt(FLD_GROUPS, RegionGroup.READER)
                )
            }
        }
    }

    companion object {
        /**
         * The fallback region that the payments controller uses as its first pending id and as its
         * default id.
         */
        val defaultRegion = Region(
            id = "18",
            name = LocalizedString(
                ru = "Алматы",
                kz = null
            ),
            externalId = null
        )
    }
}
