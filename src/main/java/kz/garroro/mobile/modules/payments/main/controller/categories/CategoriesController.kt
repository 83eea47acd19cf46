/*
 * Keeps the payment service categories for the selected region in an observable list, filled from
 * a per-region cache and reloaded from the main server when the cached copy outlives the TTL or
 * when forced. init subscribes to region changes, which trigger refresh, and to session closes,
 * which wipe memory and cache on user sign-out. refresh and forceRefresh share one pending
 * DeferredResult so overlapping callers join the same load, and both first clear state and retry
 * when the selected region moved. Server replies pass through updateFromServer, which publishes
 * items and writes them back to the cache.
 */
package kz.garroro.mobile.modules.payments.main.controller.categories

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.modules.payments.main.model.Partnership
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.main.model.ServicesRequest
import kz.garroro.mobile.modules.payments.main.model.ServicesResponse
import java.util.concurrent.TimeUnit

class CategoriesController(
    private val paymentsRegionController: PaymentsRegionController,
    private val server: MainServerConnection,
    private val actor: Actor,
    private val userController: UserController
) {
    /**
     * Pending load shared by refresh and forceRefresh; while it is not completed both return it
     * instead of starting another, and clear cancels it.
     */
    private var deferred: DeferredResult<Unit>? = null

    var partnership: Partnership? = null
        private set

    private var regionListener: ValueListener<Region>? = null
    private var updateInfo: CategoriesUpdateInfo? = null
    private var userSessionListener: ValueListener<UserSessionEvent>? = null

    private val categoriesMutable = ListDataMutable<ServiceItem>()
    val categories: ListDataObservable<ServiceItem> = categoriesMutable.observable

    /**
     * 180 minutes is 10,800,000 ms, the cache age limit checked by isExpired.
     */
    private val ttl: Long = TimeUnit.MINUTES.toMillis(180)
    private val log = Log(this)
    private val cacheRepo = CacheRepo(actor)
    /**
     * Region the current data belongs to, compared with the live selection to detect a switch.
     */
    private var currentRegionId: String = getRegionId()

    fun init() {
        setup()
    }

    private fun setup() {
        // The null checks keep repeated init calls from registering a second listener.
        if (regionListener == null) {
            regionListener = object : ValueListener<Region>(actor) {
                override fun onValueChanged(value: Region) {
                    log("region changed id=" + value.id)
                    refresh()
                }
            }.also { listener ->
                paymentsRegionController.addListener(listener)
            }
        }
        if (userSessionListener == null) {
            userSessionListener = object : ValueListener<UserSessionEvent>(actor) {
                override fun onValueChanged(value: UserSessionEvent) {
                    if (value is UserSessionEvent.Closed) {
                        val reason = value.sessionCloseInfo.reason
                        // Only an explicit sign-out wipes memory and cache; other close reasons
                        // keep the data.
                        if (reason == SessionCloseReason.USER_SIGN_OUT) {
                            clearAll()
                        }
                    }
                }
            }.also { listener -> userController.subscribe(listener) }
        }
    }

    fun refresh(): DeferredResult<Unit> {
        log("refresh regId=" + getRegionId())
        val deferred = this.deferred
        // On a region switch old state is dropped, cancelling any pending load, and the call
        // restarts so the checks below run against a clean state.
        if (currentRegionId != getRegionId()) {
            clear()
            currentRegionId = getRegionId()
            return refresh()
        }
        if (deferred?.isCompleted?.not() == true) {
            return deferred
        }
        val result = DeferrableResult<Unit>()
        val regId = currentRegionId
        this.deferred = result.deferred
        // Keeps the previous items visible while marking them as loading.
        categoriesMutable.data = ListData.Loading(categories.data.items)
        actor.async {
            try {
                log("read cache started")
                // regId is captured up front, so a region switch during this run does not change
                // which cache entry or request it uses.
                val data = cacheRepo.read(regId).awaitAsync()
                log("read cache result=$data")
                partnership = data.partnership
                categoriesMutable.data = ListData.Loading(data.items)
                updateInfo = CategoriesUpdateInfo(data.hash, data.updateDate)
                // Example: data cached at time T is served as is until T + 3 h; from then on the
                // server is asked, with the cached hash sent along.
                if (updateInfo?.isExpired() == true) {
                    loadFromServer(regId, updateInfo?.hash).awaitAsync()
                } else {
                    categoriesMutable.data = ListData.Loaded(categories.data.items)
                }
                log("refresh completed")
                result.resolve(Unit)
            } catch (e: Exception) {
                log("refresh completed failed")
                this@CategoriesController.deferred = null
                result.resolve(Unit)
            }
        }
        return result.deferred
    }

    fun forceRefresh(): DeferredResult<Unit> {
        log("forceRefresh")
        val deferred = this
        if (currentRegionId != getRegionId()) {
            clear()
            categoriesMutable.data = ListData.Loaded(emptyList<ServiceItem>()) //todo имеет ли смысл очищать State?
            currentRegionId = getRegionId()
            return forceRefresh()
        }
        // True when no load is pending or it has completed; otherwise the pending one is returned.
        // Unlike refresh, this skips the cache and goes straight to the server.
        if (deferred.deferred?.isCompleted?.not() != true) {
            deferred.deferred = loadFromServer(getRegionId(), updateInfo?.hash)
        }
        return deferred.deferred!!
    }

    private fun updateFromServer(
        regionId: String,
        hash: String?,
        serverResult: AsyncResult<ServicesResponse>
    ) {
        if (serverResult is AsyncResult.Success) {
            val data = serverResult.data
            log("updateFromServer " + data.javaClass)
            // A not-modified reply keeps the current items and partnership and only marks them
            // loaded.
            if ("not-modified" == data.status) {
                categoriesMutable.data = ListData.Loaded(categories.data.items)
            } else {
                partnership = data.partnership
                categoriesMutable.data = ListData.Loaded(data.items)
            }
            // Falls back to the request hash when the reply carries none, so the next request
            // still sends one.
            val actualHash: String? = data.hash ?: hash
            val currentTimeMillis: Long = System.currentTimeMillis()
            // The cache receives the published items with nulls removed and the current time,
            // which restarts the TTL.
            cacheRepo.write(
                CacheRepo.CacheData(
                    regionId,
                    actualHash,
                    currentTimeMillis,
                    categories.data.items.filterNotNull(),
                    partnership
                )
            )
            updateInfo = CategoriesUpdateInfo(actualHash, currentTimeMillis)
        } else if (serverResult is AsyncResult.Failure) {
            // On failure the previous items stay visible next to the error; cache and updateInfo
            // are left as they were.
            categoriesMutable.data = ListData.Failed(
                categories.data.items,
                serverResult.error
            )
        }
    }

    private fun loadFromServer(regionId: String, hash: String?): DeferredResult<Unit> {
        val result: DeferrableResult<Unit> = DeferrableResult()
        log("loadFromServer started")
        // The reply is handled on the actor, and the result resolves after success and failure
        // alike.
        server.sendMessage(ServicesRequest(regionId, hash), ServicesResponse.READER)
            .onComplete(actor) { serverResult: AsyncResult<ServicesResponse> ->
                log("loadFromServer res=" + serverResult.javaClass.getSimpleName())
                updateFromServer(regionId, hash, serverResult)
                result.resolve(Unit)
            }
        return result.deferred
    }

    private fun clear(): DeferredResult<Unit> {
        categoriesMutable.data = ListData.Loaded(emptyList<ServiceItem>())
        // Cancels the pending load's result and forgets it so the next refresh starts a new load.
        deferred?.let { it.cancel() }
        deferred = null
        updateInfo = null
        partnership = null
        return DeferredResult.Static.resolved(Unit)
    }

    fun clearAll(): DeferredResult<List<Any>> {
        // Combines the in-memory reset with the cache wipe into one result.
        return DeferredResult.Static.allOf(clear(), cacheRepo.clear())
    }

    private fun getRegionId(): String {
        // With no region selected, the id is an empty string.
        return paymentsRegionController.getSelectedRegionId().orEmpty()
    }

    /**
     * Inclusive: data exactly ttl old already counts as expired.
     */
    private fun CategoriesUpdateInfo.isExpired(): Boolean =
        updateDate + ttl <= System.currentTimeMillis()

    private fun log(message: String) =
        log.info(message)
}
