package app.mainpage2

import actions.model.AsyncError
import app.banners.BlockDecoder
import app.banners.BlocksItem
import app.event2.Failure
import app.event2.ResultState
import app.event2.Success
import app.json.JSObject
import app.mainpage.config.ConfigHolder
import kotlinx.coroutines.flow.Flow
import kz.garroro.mobile.GarroroKzApp
import kotlinx.coroutines.flow.flow
import paths.PathHolder

/**
 * The newer main page's data: its blocks fetched by [MainPageApiClient] from [networkConfig]'s path,
 * and kept by path in the page [cache] (an app.paths.Address) in memory and on disk.
 */
class MainPageRepository(
    @JvmField val context: GarroroKzApp,
    @JvmField val networkConfig: ConfigHolder,
) {

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val client: Lazy<MainPageApiClient> = lazy(ProviderLambda(this, 0) as () -> MainPageApiClient)

    /** The page cache; its value is a PathHolder (EventCollector clears it when configurations change). */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val cache: Lazy<Any> = lazy(ProviderLambda(this, 1) as () -> Any)

    /** The page last fetched from this path, from memory or else from disk; null when none is kept. */
    fun getCachedPage(): BlocksItem? {
        val holder = cache.value as PathHolder
        holder.store.load()
        val page = holder.bucket[networkConfig.mainNativePath] ?: return null
        return runCatching { readPage(JSObject(page)) }.getOrNull()
    }

    /**
     * Sends the cached page first (unless [force]), then the fetched one; a fetched page replaces
     * the cached one. A failed fetch sends its error.
     */
    suspend fun fetchMainPage(force: Boolean): Flow<ResultState> = flow {
        if (!force) {
            getCachedPage()?.let { emit(Success(it, true)) }
        }
        val response = client.value.fetchPage()
        if (response.statusCode in 200..299) {
            val page = readPage(response.body)
            val holder = cache.value as PathHolder
            holder.bucket[networkConfig.mainNativePath] = response.body.toString()
            holder.store.save()
            emit(Success(page, false))
        } else {
            emit(Failure(AsyncError.invoke(response.body.getJSObjectOpt("error") ?: response.body)))
        }
    }

    /** A page's blocks (those of a known type), bottom sheet and analytics: the program's page reader, BlockDecoder kind 7. */
    private fun readPage(obj: JSObject): BlocksItem = BlockDecoder(7).invoke(obj) as BlocksItem
}
