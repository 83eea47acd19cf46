/*
 * Keeps the payment categories of the currently selected region, reading them from a file cache or
 * the server and publishing each stage as a loading or loaded state on state. refresh reads the
 * cache on the actor and calls the server only when the cached entry is older than 180 minutes;
 * forceRefresh goes to the server directly with the last known hash. Both first compare the stored
 * regionId with the region store and, on a change, reset and call themselves again with the new
 * id. pendingRequest holds the running operation, so a call made while it is still incomplete
 * returns that same operation instead of starting another.
 */
package lordarex

import actions.model.Failure
import actions.model.Success
import actions.model.Result
import api.config.EndpointList
import app.alipay.SwitchFunction
import app.barcode.ExternalLink
import app.callback.ErrorLogger
import app.callback3.AppComponent
import app.callback3.ContentState
import app.callback3.LoadedState
import app.callback3.LoadingState
import app.cache6.FileCacheUtils
import app.config3.ResponseMapper
import app.coroutine.resume.ResumeHandler
import app.deferred2.AsyncOperation
import app.deferred2.DeferredResultHolder
import app.deferred2.TargetHolder
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.NoOpContext
import app.json.JSObject
import app.keys2.ParcelHelpers
import app.net.headers.HttpClient2
import app.payments.request.PaymentRequestBuilder
import app.payments2.PaymentHelpers
import app.repository.HostFragment
import app.request.RequestFactory
import maps.MapUtils
import coroutines.ResultDeferred
import coroutines.ResultDeferreds
import kz.garroro.core_domain.models.async.AsyncException
import payment2.PaymentRegionStore
import payments.PaymentsSdk
import groups.EntityConverters
import app.async.mapResult
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PaymentRegionCache(
    private val actor: ActivityTaskScheduler,
    internal val paymentsRegionController: PaymentRegionStore
) {

    internal val state = AppComponent(0)
    /**
     * Same store that state posts to, read through currentState to carry the items now shown into
     * the next state.
     */
    internal val storage = state.store as EntityConverters
    /**
     * 180 minutes is 10 800 000 ms; refresh reloads from the server once a cache entry is at least
     * this old.
     */
    private val cacheTimeoutMillis = TimeUnit.MINUTES.toMillis(180)
    private val logger: ErrorLogger = ParcelHelpers.wrapClassOf(this)
    /**
     * Region the current data belongs to, compared with the store on each refresh to detect a
     * region change.
     */
    private var regionId: String

    internal val cacheCleaner: HostFragment = HostFragment(actor)
    internal var updateInfo: CategoriesUpdateInfo? = null
    /**
     * Operation of the running refresh or server load; null or completed means a new one may
     * start.
     */
    private var pendingRequest: DeferredResultHolder? = null
    internal var regionListener: RegionChangeListener? = null
    internal var partnership: ExternalLink? = null

    /**
     * Takes the starting region from the store, so the first refresh sees no change unless the
     * store moves on.
     */
    init {
        val regionId = paymentsRegionController.getItem().regionId
        this.regionId = regionId
    }

    /**
     * Clears the shown items, cancels any pending operation and forgets the hash and partnership;
     * all work is done before returning, so the result is already complete.
     */
    fun reset(): ResultDeferred<Unit> {
        val loadedState = LoadedState(emptyList<Any?>())
        state.post(loadedState)
        pendingRequest?.cancel()
        pendingRequest = null
        updateInfo = null
        partnership = null
        return ResultDeferreds.completed(Unit)
    }

    /**
     * [clearCache] under the name the payments component's clearCache calls on each of its caches (as
     * ActorCache/KeyedCache.clear()).
     */
    fun clear(): ResultDeferred<Unit> = clearCache()

    /**
     * Resets in-memory state, sets the cleaner's entry to EMPTY and deletes the payment/item cache
     * directory; the result waits for both the reset and the file deletion.
     */
    fun clearCache(): ResultDeferred<Unit> {
        val resetOperation = reset()

        val clearCacheLogger: ErrorLogger = ParcelHelpers.wrapClassOf(cacheCleaner)
        clearCacheLogger.onValue("clear started")
        cacheCleaner.cacheData = CacheData.EMPTY
        // Without a context there is no directory to clear, so the file step becomes an already
        // completed operation.
        val context = (cacheCleaner.scheduler as ActivityTaskScheduler).getContextOrNull()
        val regionCacheDir = context?.let { FileCacheUtils.getCacheDir(it, "payment/item") }
        val clearFilesOperation = regionCacheDir?.let { FileCacheUtils.clearDirectory(it) }
            ?: ResultDeferreds.completed(Unit)
        return PaymentHelpers.awaitAll(resetOperation, clearFilesOperation)
    }

    fun forceRefresh(): AsyncOperation<*> {

        logger.onValue("forceRefresh")
        // regionId is updated before the recursive call, so that call passes this check unless the
        // store changes again in between.
        if (regionId != paymentsRegionController.getItem().regionId) {
            reset()
            val loadingState = LoadedState(emptyList<Any?>())
            state.post(loadingState)
            regionId = paymentsRegionController.getItem().regionId
            return forceRefresh()
        }

        // isCompleted() != false holds for null and for a completed operation, so only an
        // in-flight request is reused.
        if (pendingRequest?.isCompleted() != false) {
            val regionId = paymentsRegionController.getItem().regionId
            pendingRequest =
                loadFromServer(regionId, updateInfo?.hash)
        }
        return pendingRequest!!
    }

    /**
     * Sends regionId and the optional hash to the endpoint registered as Get Categories URL and
     * returns an operation that the SwitchFunction callback completes; the callback receives this
     * cache, the region, the hash and the holder.
     */
    private fun loadFromServer(regionId: String, hash: String?): DeferredResultHolder {
        val resultHolder = TargetHolder(0)
        logger.onValue("loadFromServer started")

        val params = JSObject(null as String?)
        params.putNonBlankString("regionId", regionId)
        params.putNonBlankString("hashCode", hash)

        val endPointList = PaymentsSdk.getComponent().endpoints as EndpointList
        val endpointHolder = endPointList.getRegistry().getEndpoint("Get Categories URL")

        // When the endpoint lists header names, a header map is built from them by the HTTP client
        // and merged with the endpoint's defaults; otherwise only the defaults are used, which may
        // be null.
        val requestHeaders: Map<String, String>? = endpointHolder.kspHeaders?.let {
            val httpClient = PaymentsSdk.getComponent().httpClient as HttpClient2
            httpClient.buildHeaderMap(*it.toTypedArray())
        }

        val endpointHeaders = endpointHolder.defaultHeaders
        val headers = when {
            requestHeaders != null -> MapUtils.plus(
                requestHeaders,
                endpointHeaders ?: MapUtils.emptyMap()
            )
            else -> endpointHeaders
        }

        val categoriesRequest = RequestFactory.create(
            PaymentRequestBuilder(),
            endpointHolder.absoluteUrl,
            params,
            headers
        )

        val webClient = PaymentsSdk.getComponent().httpClient as HttpClient2

        val categoriesResponse =
            webClient.executeAsync<Any?>(categoriesRequest, null)

        // The mapped response is delivered on actor, the same scheduler that runs refresh's cache
        // read.
        categoriesResponse.mapResult(ResponseMapper(29))
            .subscribe(actor, SwitchFunction(this, regionId, hash, resultHolder, 23) as (Result<Any?>) -> Unit)

        return resultHolder.deferred
    }

    fun log(s: String) {
        logger.onValue(s)
    }

    fun refresh(): AsyncOperation<*> {
        log("refresh regId=" + paymentsRegionController.getItem().regionId)
        // Captured before the region check; after a reset the recursive call reads pendingRequest
        // afresh.
        val completedCategories = pendingRequest
        if (regionId != paymentsRegionController.getItem().regionId) {
            reset()
            regionId = paymentsRegionController.getItem().regionId
            return refresh()
        }
        if (completedCategories == null || completedCategories.isCompleted()) {
            val resultHolder = TargetHolder(0)
            val regionId = regionId
            val request = resultHolder.deferred
            pendingRequest = request
            // Marks loading while keeping the items currently shown.
            state.post(LoadingState((storage.currentState() as ContentState).items))
            // The returned request completes only when this task finishes, whichever branch it
            // takes.
            actor.launchTask {
                try {
                    logger.onValue("read cache started")
                    val holder = cacheCleaner.readCache(regionId)
                    // A failed read throws here and lands in the catch below.
                    val result = awaitResult<CacheData>(holder, 11)
                    log("read cache result=$result")
                    partnership = result.partnership
                    val loadedState = LoadingState(result.items)
                    state.post(loadedState)
                    val categories = result.hash
                    val updateDate = result.updateDate
                    updateInfo = CategoriesUpdateInfo(
                        hash = categories,
                        updateDate = updateDate
                    )
                    // The cached categories are stale, so they are reloaded from the server
                    if (updateDate + cacheTimeoutMillis <= System.currentTimeMillis()) {
                        // For an entry written at time t, this load happens once the clock reaches
                        // t + 10 800 000 ms; awaiting it keeps the request open until the server
                        // answer is handled.
                        val deferredResultHolder = loadFromServer(regionId, updateInfo?.hash)
                        awaitResult<Any?>(deferredResultHolder, 12)
                    } else {
                        // Fresh entry: the items just posted as loading are republished as loaded.
                        val items = (storage.currentState() as ContentState).items
                        val loadedState = LoadedState(items)
                        state.post(loadedState)
                    }
                    logger.onValue("refresh completed")
                    resultHolder.setResult(Unit)
                } catch (e: Exception) {
                    logger.onValue("refresh completed failed")
                    // Clearing pendingRequest lets the next refresh start over, while completing
                    // the holder with Unit still releases anyone waiting on it.
                    pendingRequest = null
                    resultHolder.setResult(Unit)
                }
            }
            return request
        }
        return completedCategories
    }

    // Resumes at once when the operation already has a result, otherwise waits for it on the actor
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> awaitResult(operation: AsyncOperation<*>, handlerId: Int): T =
        suspendCoroutine { continuation ->
            when (val current = operation.currentState()) {
                is Success<*> -> continuation.resume(current.data as T)
                is Failure<*> -> continuation.resumeWithException(AsyncException(current.error))
                else -> {
                    // The continuation is handed to a ResumeHandler observing the operation in the
                    // context element under NoOpContext.INSTANCE; an already failed operation
                    // instead resumes with an AsyncException.
                    val element = continuation.context[NoOpContext.INSTANCE]!!
                    operation.observe(element, ResumeHandler(continuation as Continuation<Any?>, handlerId))
                }
            }
        }
}
