/*
 * Keeps the regions list in a file cache and serves it as a Flow of Model values on the IO
 * dispatcher. Each load first emits the usable cache, or RegionsLoading, then may stop early if
 * the cached copy is still fresh. Otherwise it posts the cached hash to the regions route and
 * suspends until the mapped response resumes it. A GroupsResult flagged needUpdate is saved and
 * emitted; other outcomes fall back to the cache or an error.
 */
package app.regions.cache

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import api.response.ErrorResult
import api.response.GroupsResult
import api.response.Model
import api.response.RegionsLoading
import app.async.mapResult
import app.cache8.FileCache
import app.clearable.ClearableStore
import kotlinx.coroutines.flow.flow
import app.common.TextUtils2
import app.context.ContextUtils
import app.net.headers.HttpClient2
import app.json.JSObject
import app.json.StateHolder
import app.picker2.ResultResumer
import payment2.PaymentRegionStore as GeoRepository
import app.payments.request.PaymentRequestBuilder
import app.dispatch3.ActorContextElement
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda
import payments.PaymentsSdk
import region.environment.RegionEnvironmentImpl
import app.ui.dialog.ViewUtils

/**
 * The actor must carry a context at construction; otherwise the non-null assertion throws before
 * the cache exists.
 */
class RegionsCache(
    val actor: ActorContextElement,
    regionController: GeoRepository
) : FileCache(actor.getContextOrNull()!!, "regionsCache"), ClearableStore {

    /** Empties the regions file, as [deleteCache] does (the component's clearCache calls it by that name). */
    override fun clear() = deleteCache()

    override val converter: (JSObject) -> Any? = GroupsResult.DIFF_CALLBACK

    /**
     * The flow is cold: nothing runs until it is collected, and every collection repeats the whole
     * check-and-fetch sequence.
     */
    suspend fun loadRegions(forceReload: Boolean): Flow<Model> {
        return flow<Model> { getUniverse(this, forceReload) }
            .flowOn(Dispatchers.IO)
    }

    private suspend fun getUniverse(emitter: FlowCollector<Model>, forceReload: Boolean) {
        val cache = this.result as Model?
        // Usable cached data is shown first; it is refreshed below unless still fresh
        if (cache != null && (cache !is GroupsResult || cache.items.isNotEmpty()) && !forceReload) {
            emitter.emit(cache)
        } else {
            // An empty cached GroupsResult counts as unusable, so it shows the loading state just
            // like a missing cache or a forced reload.
            emitter.emit(RegionsLoading)
        }
        // Returns only when a cache exists, the file is not stale, updateDate is at or after now,
        // and no reload was forced; with updateDate one minute ahead, the caller sees only the
        // cached emission.
        if (cache != null && !this.isStale()) {
            val meta = this.entry
            // A missing entry gives 0, which is always in the past, so the request goes ahead.
            val expiresAt = if (meta != null) meta.updateDate else 0L
            if (expiresAt >= System.currentTimeMillis() && !forceReload) {
                return
            }
        }
        val meta = this.entry
        // The hash is null when there is no cache entry.
        val hash = meta?.hash

        // Requests the regions, passing the hash of the cached copy
        val result = suspendCoroutine<Model> { continuation ->
            val outputBuffer = JSObject(null as String?)
            outputBuffer.putString("hashCode", hash)
            val requestBuilder = PaymentRequestBuilder()
            val component = PaymentsSdk.getComponent()
            val environment = component.regionEnvironment as RegionEnvironmentImpl
            val routes = environment.createRoutes()

            val header: Map<String, String>?
            val kspHeaders = routes.kspHeaders
            // Extra headers are built only when the routes list kspHeaders, spread as varargs into
            // buildHeaderMap.
            if (kspHeaders != null) {
                val arr = kspHeaders.toTypedArray()
                val pm = component.httpClient as HttpClient2
                header = pm.buildHeaderMap(*arr)
            } else {
                header = null
            }

            // Merge with default headers
            var routeHeaders = routes.defaultHeaders
            if (header != null) {
                if (routeHeaders == null) routeHeaders = emptyMap()
                // With map addition the right operand wins, so a default header overrides a built
                // one of the same key: A=1 plus A=2 gives A=2.
                routeHeaders = header + routeHeaders
            }

            val httpRequest = TextUtils2.configureAndBuild(
                requestBuilder,
                routes.absoluteUrl,
                outputBuffer,
                routeHeaders
            )

            val pm = component.httpClient as HttpClient2
            val deferred2 = pm.executeAsync<Any?>(httpRequest, null)

            val modelFunction = deferred2.mapResult(HistorySearchLambda(6))

            // suspendCoroutine returns only after this resumer resumes the continuation,
            // subscribed on the actor; until then the flow stays suspended.
            val rf = ResultResumer(continuation, 28)
            modelFunction.subscribe(this.actor, rf)
        }

        if (result is GroupsResult) {
            val shouldUpdate = result.needUpdate
            if (shouldUpdate) {
                val stateHolder = result.getState()
                // Persists the state together with the result's hash before emitting the fresh
                // list.
                this.save(result as StateHolder, stateHolder, result.hash)
                emitter.emit(result)
            } else {
                // Without needUpdate the response brings no list to show, so the code falls back
                // to a non-empty cache; otherwise it empties the file and emits a system error.
                if (cache == null ||
                    cache is GroupsResult && cache.items.isEmpty()
                ) {
                    this.deleteCache()

                    val context = ContextUtils.context as Context
                    val title = ViewUtils.getString(context, 2131952066)

                    val model = ErrorResult(
                        AsyncError(ErrorType.SYSTEM, null, title, null)
                    )
                    emitter.emit(model)
                } else {
                    emitter.emit(cache)
                }
            }
        } else if (result is ErrorResult) {
            // A failed request still shows the cache while the file is not stale; results that are
            // neither GroupsResult nor ErrorResult emit nothing further.
            if (!this.isStale() && cache != null) {
                emitter.emit(cache)
            } else {
                emitter.emit(result)
            }
        }
    }
}
