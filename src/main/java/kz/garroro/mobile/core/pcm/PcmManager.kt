/*
 * Keeps promo campaign lists for named modules in step with a local store and the server. Each
 * module manager publishes one module's list as Loading, Failed or Loaded and reads its items from
 * the store. One shared refresh manager fetches newer campaigns, merges them into the store and
 * then tells every live module manager to reload. Module managers are held weakly in managers, and
 * the newest campaign timestamp and any pending sync time are kept in AppPreferences so they
 * outlive the process. The init block resumes a pending sync and only then starts the app state
 * listener, whose events can clear everything or schedule a sync.
 */
package kz.garroro.mobile.core.pcm

import android.content.Context
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.cancelled
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.pcm.analytics.navmenu.PcmNavMenuAnalyticsLoggerImpl
import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.config.model.PcmCommonConfig
import kz.garroro.mobile.core.pcm.network.PcmServerConnection
import kz.garroro.mobile.core.pcm.repos.GetPcmAction
import kz.garroro.mobile.core.pcm.repos.db.PcmDatabase
import kz.garroro.mobile.core.pcm.repos.db.store.PcmStore
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.user.UserController

/**
 * modules lists the registered modules; getModuleManager rejects any other name, and the same list
 * is passed to the store on every merge.
 */
class PcmManager(
        private val modules: List<PcmModule>,
        private val configController: PcmConfigController,
        userController: UserController,
        mainServer: MainServerConnection,
        pcmServer: PcmServerConnection,
        actor: Actor,
        context: Context
) {

    /**
     * Each instance is registered weakly in managers by getModuleManager, and the refresh manager
     * pushes state changes to it. Its list keeps the current items through Loading and Failed, so
     * they stay visible while a request runs or after it fails.
     */
    inner class PcmModuleManagerImpl internal constructor(
            private val actor: Actor,
            override val name: String,
            private val store: PcmStore,
            private val pcmRefreshManager: PcmRefreshManager
    ) : PcmModuleManager {

        private val campaignsMutable = ListDataMutable<PcmCampaign>()
        override val campaigns: ListDataObservable<PcmCampaign> = campaignsMutable.observable

        /**
         * loadFromDb returns early while this deferred is not completed, so one manager runs at
         * most one store read at a time.
         */
        private var loading = DeferredResult.Static.cancelled<Unit>()
        /**
         * Remembers the last server failure, so a store read that finishes later publishes Failed
         * with fresh items rather than Loaded.
         */
        private var error: AsyncError? = null

        init {
            loadFromDb()
        }

        override fun refresh() {
            pcmRefreshManager.refresh()
        }

        /**
         * Cancels the pending read and drops this manager from managers, so later refreshes no
         * longer reach it.
         */
        override fun dispose() {
            loading.cancel()
            this@PcmManager.dispose(this)
            log.info { "dispose called for PcmModuleManager($name)" }
        }

        fun fireLoading() {
            error = null
            // Skipped when already Loading, so repeated refreshes emit only one change.
            if (campaigns.data !is ListData.Loading) {
                log.info { "state changed to loading for $name" }
                campaignsMutable.data = ListData.Loading(campaigns.data.items)
            }
        }

        fun fireFailed(error: AsyncError) {
            val data = campaigns.data
            // Emits only when the state or the error differs, so a second failure with an equal
            // error emits nothing.
            if (data !is ListData.Failed || data.error != error) {
                log.info { "state changed to failed for $name" }
                this.error = error
                campaignsMutable.data = ListData.Failed(campaigns.data.items, error)
            }
        }

        fun fireLoaded() {
            error = null
            // Cancels any pending read before loadFromDb starts a new one, so the list is read
            // again after the merge.
            loading.cancel()
            log.info { "fireLoaded() for $name" }
            loadFromDb()
        }

        fun fireClear() {
            error = null
            loading.cancel()
            // An already empty Loaded list is left as it is, so nothing is emitted twice.
            if (campaigns.data.items.isNotEmpty() || campaigns.data !is ListData.Loaded) {
                campaignsMutable.data = ListData.Loaded(emptyList())
            }
        }

        private fun loadFromDb() {
            if (!loading.isCompleted) return

            val result = DeferrableResult<Unit>()
            loading = result.deferred

            // On a failed read the list stays unchanged, but result is still resolved so a later
            // loadFromDb can run.
            store.loadCampaigns(name)
                .onComplete(actor) { res ->
                    log.info { "loaded from db for $name, result=${res.javaClass.simpleName}" }
                    if (res is AsyncResult.Success) {
                        error?.let {
                            campaignsMutable.data = ListData.Failed(res.data, it)
                        } ?: run { campaignsMutable.data = ListData.Loaded(res.data) }
                    }
                    result.resolve(Unit)
                }
        }
    }

    /**
     * Created once per PcmManager and shared by every module manager; it schedules and runs server
     * fetches and fans their results out to managers.
     */
    inner class PcmRefreshManagerImpl constructor(
            private val store: PcmStore,
            @get:JvmName("getPcmCacheTimer")
            val pcmCacheTimer: PcmCacheTimer,
            private val actor: Actor,
            private val modules: List<PcmModule>
    ) : PcmRefreshManager {

        /**
         * refresh() acts only when this is done, so a scheduled sync blocks on-demand refreshes
         * until it fires.
         */
        private var refreshTimer: Cancellable = Cancelled
        /**
         * Marks the single server request in flight; forceRefresh starts a new one only after it
         * completes.
         */
        private var serverDeferred: DeferredResult<Unit> = DeferredResult.Static.cancelled()

        /**
         * Newest campaign time already stored; it is sent with each request and stored in
         * preferences. Setting null stores 0L, so after a restart it reads back as Date(0).
         */
        @get:JvmName("getMaxTimestamp")
        @set:JvmName("setMaxTimestamp")
        @Volatile
        var maxTimestamp: Date? = Date(AppPreferences.pcmMaxTimestamp)
            internal set(value) {
                if (field != value) {
                    AppPreferences.pcmMaxTimestamp = value?.time ?: 0L
                    field = value
                }
            }

        /**
         * Resumes a sync scheduled before a restart; pcmSyncDateMillis holds the time it was
         * scheduled, and -1 means none. Example: scheduled at 10_000, syncDelaySecs 30, now 25_000
         * gives a timeout of 15_000 ms.
         */
        fun setup() {
            val syncDate = AppPreferences.pcmSyncDateMillis
            if (syncDate >= 0) {
                val timeout = syncDate + TimeUnit.SECONDS.toMillis(commonConfig.syncDelaySecs) - System.currentTimeMillis()
                refreshTimer.cancel()
                refreshTimer = actor.executeAfter(timeout) {
                    AppPreferences.pcmSyncDateMillis = -1L
                    forceRefresh()
                }
            }
        }

        /**
         * Records when the sync was scheduled so setup can resume it; a delay of zero or less
         * clears that record and fetches at once.
         */
        fun refreshAfter(delayMillis: Long) {
            refreshTimer.cancel()
            if (delayMillis > 0) {
                AppPreferences.pcmSyncDateMillis = System.currentTimeMillis()
                refreshTimer = actor.executeAfter(delayMillis) {
                    AppPreferences.pcmSyncDateMillis = -1L
                    forceRefresh()
                }
            } else {
                AppPreferences.pcmSyncDateMillis = -1L
                forceRefresh()
            }
        }

        internal fun fireLoaded() {
            managers.forEach {
                val manager = it.get()
                // A null entry means a manager was collected without calling dispose, which is
                // logged as an error.
                if (manager == null) {
                    log.error(Exception("Manager is not exist. Some manager has not call dispose() fun."))
                } else {
                    manager.fireLoaded()
                }
            }
        }

        override fun refresh() {
            log.info { "refresh timer.isDone=${refreshTimer.isDone()}, isExpired=${pcmCacheTimer.isExpired()}" }
            if (refreshTimer.isDone() && pcmCacheTimer.isExpired()) {
                log.info { "try to refresh from server" }
                forceRefresh()
                log.info { "refresh end" }
            }
        }

        /**
         * Checked again inside the actor block, where serverDeferred is assigned, so a call that
         * passed the outer check after an earlier block claimed the request returns without
         * starting another.
         */
        internal fun forceRefresh() {
            log.info { "forceRefresh deferred.isComplete=${serverDeferred.isCompleted}" }
            if (serverDeferred.isCompleted) {
                val deferrableResult = DeferrableResult<Unit>()

                actor.async {
                    if (!serverDeferred.isCompleted) return@async
                    serverDeferred = deferrableResult.deferred

                    try {
                        fireLoading()

                        // A null result skips the merge but still counts as success: the cache
                        // time is updated and managers reload.
                        val response = GetPcmAction
                            .call(maxTimestamp)
                            ?.awaitAsync()

                        log.info { "forceRefresh from server: success" }
                        // Set before the merge, so refresh() will not fetch again until the cache
                        // timer expires.
                        pcmCacheTimer.setUpdatedMillis(System.currentTimeMillis())

                        // A null or empty list leaves the store and maxTimestamp unchanged.
                        response?.campaigns?.takeIf { it.isNotEmpty() }
                            ?.let { newCampaigns ->
                                val newMaxTimestamp = mergeCampaignsToStore(newCampaigns).awaitAsync()
                                log.info { "merge new campaigns" }
                                maxTimestamp = Date(newMaxTimestamp)
                            }

                        log.info { "need to update from store" }
                        fireLoaded()
                    } catch (e: AsyncException) {
                        log.info { "forceRefresh failed" }
                        fireFailed(e.error)
                    } finally {
                        // Resolved on success and on failure, so the next forceRefresh can start.
                        deferrableResult.resolve(Unit)
                    }
                }
            }
        }

        /**
         * Resolves with the new maximum timestamp, which forceRefresh stores in maxTimestamp.
         */
        internal fun mergeCampaignsToStore(campaigns: List<PcmCampaign>): DeferredResult<Long> {
            return store.insert(campaigns, modules, maxTimestamp)
        }

        internal fun fireLoading() {
            managers.forEach {
                val manager = it.get()
                manager?.fireLoading()
            }
        }

        internal fun fireFailed(error: AsyncError) {
            managers.forEach {
                val manager = it.get()
                manager?.fireFailed(error)
            }
        }

        /**
         * Resets the persisted timestamp to 0, stops the pending sync and the request in flight,
         * then empties every live manager's list.
         */
        fun clear() {
            maxTimestamp = null
            cancel()
            managers.forEach {
                val manager = it.get()
                manager?.fireClear()
            }
        }

        private fun cancel() {
            // Clearing the stored sync time keeps setup from rescheduling it after a restart.
            AppPreferences.pcmSyncDateMillis = -1L
            refreshTimer.cancel()
            serverDeferred.cancel()
        }
    }

    /**
     * A single thread, so store work submitted here runs one task after another.
     */
    private val executorDb: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(ThreadFactory { Thread(it, "garroro-pcm-db-thread") })
    }
    private val pcmStore = PcmStore(
            PcmDatabase.getInstance(context),
            executorDb
    )
    /**
     * Clears first, then schedules; a negative delay means no sync, and 0 fetches at once through
     * refreshAfter.
     */
    private val stateCallback: (PcmAppStateListener.Event) -> Unit = { event ->
        if (event.clearCache) clear()
        if (event.syncServerAfterDelaySecs >= 0) pcmRefreshManager.refreshAfter(TimeUnit.SECONDS.toMillis(event.syncServerAfterDelaySecs))
    }
    /**
     * stateCallback reads pcmRefreshManager, which is assigned further down; the listener's setup
     * runs only in init, once every property is set.
     */
    private val appStateListener = PcmAppStateListener(
            userController,
            mainServer,
            pcmServer,
            configController,
            stateCallback
    )
    /**
     * Weak references, so a manager that nobody holds can be collected; dispose removes its entry.
     */
    private val managers = mutableListOf<WeakReference<PcmModuleManagerImpl>>()

    private val cacheTimer by lazy {
        PcmCacheTimerImpl()
    }

    private val pcmRefreshManager = PcmRefreshManagerImpl(pcmStore, cacheTimer, actor, modules)

    internal val log = Log(this)
    val pcmNavigationMenuLogger = PcmNavMenuAnalyticsLoggerImpl()

    /**
     * pcmSyncDateMillis is read and a pending sync restored before the listener can issue new
     * events.
     */
    init {
        pcmRefreshManager.setup()
        appStateListener.setup(actor)
    }

    private fun dispose(manager: PcmModuleManager) {
        managers.remove {
            it.get() == manager
        }
    }

    /**
     * Rebuilt on every read, so setup uses the current syncDelaySecs.
     */
    private val commonConfig: PcmCommonConfig
        get() = PcmCommonConfig(configController.pcmConfig)

    /**
     * Each call creates a new manager, even for a name already served; it starts a store read at
     * once and runs its callbacks on App.actor.
     */
    fun getModuleManager(moduleName: String): PcmModuleManager? {
        if (!modules.map { it.name }.contains(moduleName)) {
            log.error(Exception("No such '$moduleName' module is registered"))
            return null
        }
        return PcmModuleManagerImpl(App.actor, moduleName, pcmStore, pcmRefreshManager)
            .also {
                managers.add(WeakReference(it))
            }
    }

    fun getPcmMaxTimestamp() = pcmRefreshManager.maxTimestamp

    /**
     * Stops in-memory state, timers and the logger first, then returns the store's deferred so
     * callers can wait for the data to be removed.
     */
    fun clear(): DeferredResult<Unit> {
        log.info { "PcmManager.clear()" }
        pcmRefreshManager.clear()
        cacheTimer.clear()
        pcmNavigationMenuLogger.clear()
        return pcmStore.clear()
    }

    /**
     * Passes the campaign id and priority to the store unchanged.
     */
    fun rotateCampaigns(campaignId: String, priority: Int) {
        pcmStore.rotateCampaigns(campaignId, priority)
    }

    companion object {
        const val PCM_SERVER_EVENT = "EVT_PCM_UPDATE"
    }
}
