/*
 * Streams the services page to a producer channel, first a cached copy or a bundled fallback, then
 * the network result. The cached page comes from the session source, or from the disk source when
 * the session has no live blocks, and expired blocks are dropped by their lifetimes. A network
 * SuccessState cancels the fallback loader and is written back through CachePageSaver before it is
 * sent, so later calls can read it from the caches.
 */
package app.services.page

import app.analytics6.WidgetsAnalyticsParams
import app.badges.actions.AlipayBinding
import app.banners.AbstractOffer
import app.banners.BlocksItem
import app.cache.sources.CacheSources
import app.cache6.FileCacheUtils
import app.core2.EventRepository
import app.json.JSObject
import app.keys2.ParcelHelpers
import app.mapping3.PageState
import app.mapping3.SuccessState
import app.mapping3.UpdateRequest
import app.ui.levels.AnalyticsEvent
import com.google.firebase.messaging.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class ServicesPageFetcher(
    private val store: o_2,
    private val forceRefresh: Boolean,
) {

    suspend fun fetch(emitter: ProducerScope<PageState>) {
        with((store.p as Lazy<*>).value as CacheSources) {
            val success = fromMemory(this) ?: fromDisk(this.diskSource)

            val loaderJob =
                if (success == null || forceRefresh) {
                    emitter.launch {
                        DefaultPageLoader(store, emitter).load()
                    }
                } else {
                    emitter.send(SuccessState(success, true))
                    null
                }

            try {
                val result = (store.i as EventRepository).fetchServices()
                if (result is SuccessState) {
                    // If the fallback was already sent, the real page simply follows it on the
                    // channel.
                    loaderJob?.cancel()
                    withContext(Dispatchers.IO) {
                        CachePageSaver(store, result).save()
                    }
                }
                // Results other than SuccessState are sent as well, but they do not cancel the
                // loader, so the fallback may still arrive after them.
                emitter.send(result)
            } catch (e: Exception) {
                // A thrown fetch is only logged, and the launched loader, if any, is left running.
                ParcelHelpers.logger(emitter).onError(e)
            }
        }
    }

    private fun fromMemory(mainPageOffers: CacheSources): BlocksItem? {
        val cached = mainPageOffers.sessionSource.value as UpdateRequest? ?: return null
        val data = cached.data ?: return null
        val now = Calendar.getInstance().timeInMillis
        val blocks = data.blocks.filter { block ->
            val memoryLifetime = block.cacheInfo?.memory?.lifetime
            val diskLifetime = block.cacheInfo?.disk?.lifetime
            // A lifetime of 0 or -1 means the block never expires
            val expired = if (memoryLifetime != null) {
                memoryLifetime != 0L && memoryLifetime != -1L && memoryLifetime + cached.updateTime <= now
            } else {
                diskLifetime != null && diskLifetime != 0L && diskLifetime != -1L && diskLifetime + cached.updateTime <= now
            }
            !expired
        }
        // An empty result returns null, so fetch() goes on to the disk cache.
        return if (blocks.isEmpty()) null else BlocksItem(blocks, null, null)
    }

    private fun fromDisk(diskCache: AlipayBinding): BlocksItem? {
        val cached = diskCache.readCachedUpdate() ?: return null
        val data = cached.data ?: return null
        val now = Calendar.getInstance().timeInMillis
        // Blocks without a disk lifetime are always kept here.
        val blocks = data.blocks.filter { block ->
            val diskLifetime = block.cacheInfo?.disk?.lifetime
            // A lifetime of 0 or -1 means the block never expires
            !(diskLifetime != null && diskLifetime != 0L && diskLifetime != -1L && diskLifetime + cached.updateTime <= now)
        }
        return if (blocks.isEmpty()) null else BlocksItem(blocks, null, null)
    }

    private fun AlipayBinding.readCachedUpdate(): UpdateRequest? {
        if (cacheFile().exists() && FileCacheUtils.sizeOf(cacheFile()) != 0L) {
            // A failed read returns null and leaves the file in place, while content that fails to
            // parse below is logged and cleared.
            val cacheResult = runCatching { readCache() }.getOrElse { return null }
            return runCatching {
                ParcelHelpers.logger(this).debug("ServicesPage load cacheResult= $cacheResult")
                val json = JSObject(cacheResult)
                val updateTime = json.getLong("updateTime")
                val widgets = json.getJSObject("data")
                val blocksItem = BlocksItem(
                    ArrayList(widgets.getList("blocks", AbstractOffer.PARSER).filterNotNull()),
                    widgets.getObject("bottomSheetData", AnalyticsEvent.PARSER),
                    WidgetsAnalyticsParams.PARSER.invoke(widgets),
                )
                UpdateRequest(updateTime, blocksItem)
            }
                .onFailure {
                    ParcelHelpers.logger(this).onError(it)
                    clearCache()
                }
                .getOrNull()
        } else {
            return null
        }
    }
}
