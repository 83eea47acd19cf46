package app.appsettings.updater

import android.content.Context
import app.di5.NetworkModule
import app.json.JSObject
import app.json.JsonUtils
import app.logging.LogWrapper
import app.model4.Feature
import app.remote.AuthEvent
import app.remote.CacheMetadata
import app.remote.HttpResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class AppConfigManager(
    private val autoUpdater: AppSettingsUpdater,
    private val appSettingsRepository: AppConfigFetcher,
    private val defaultAppSettings: LocalAppConfig,
) : KoinComponent {

    private val logger = LogWrapper()

    /** The settings fetcher, under the name the fetch coroutine (FetchConfigCoroutine) reads it by. */
    internal val repository: AppConfigFetcher
        get() = appSettingsRepository

    /** The periodic updater, as the settings lifecycle handler (SettingsActionHandler) stops its job. */
    val updater: AppSettingsUpdater
        get() = autoUpdater

    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope and later fetches.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("appsettings-coroutine-scope"))

    /**
     * Starts at construction time and is never updated here, so refresh delays are measured from
     * this instant.
     */
    internal var lastFetchTime: Long = System.currentTimeMillis()

    /**
     * Entries are never removed, so existing collectors stay attached across config reloads and
     * logout.
     */
    private val configFlows = ConcurrentHashMap<String, MutableStateFlow<JSONObject?>>()
    private val orderFlow: MutableStateFlow<List<String>> =
        MutableStateFlow(emptyList<String>())
    val orderFlowView: StateFlow<List<String>> = orderFlow.asStateFlow()

    private var updateJob: Job? = null

    internal var cacheMetadata: CacheMetadata? = null

    internal fun applyConfig(config: JSONObject) {
        // 1. Update the per-miniapp flows from the "miniapps" object
        val newConfigArray: JSONObject? = config.optJSONObject("miniapps")

        if (newConfigArray != null) {
            val newConfigs = mutableMapOf<String, JSONObject>()
            newConfigArray.keys().forEachRemaining { key ->
                newConfigArray.optJSONObject(key)?.let { newConfigs[key] = it }
            }
            newConfigs.forEach { (type, config) ->
                if (configFlows.containsKey(type)) {
                    configFlows[type]?.value = config
                } else {
                    configFlows[type] = MutableStateFlow<JSONObject?>(config)
                }
            }
            // Flows for miniapps absent from the new config are set to null rather than removed,
            // so collectors holding them keep receiving updates.
            configFlows.forEach { (type, flow) ->
                if (!newConfigs.containsKey(type)) {
                    flow.value = null
                }
            }
        }

        // 2. Parse the miniapp order and UPDATE THE ORDER FLOW
        val newOrderArray: JSONArray = config.getJSONArray("order")
        val newOrderList = newOrderArray.toStringArray().toList()
        orderFlow.value = newOrderList
    }

    fun logOut() {
        // 1. Stop any ongoing background work.
        updateJob?.cancel()

        // 2. Wipe the cached metadata and the stored configuration.
        cacheMetadata = null // Clear the in-memory metadata cache
        appSettingsRepository.saveMeta(null) // Clear the persistent metadata cache
        appSettingsRepository.prefs.putString("AppConfigV5", null) // Clear the persistent full config cache
        appSettingsRepository.prefs.clear()

        // 3. Reset the UI-facing flows to a blank state.
        orderFlow.value = emptyList()
        configFlows.values.forEach { it.value = null }

        // Prefs were just cleared, so this reapplies the bundled default settings, if any.
        applyConfigOrDefault(null)
        fetchConfig(null, AuthEvent.LOG_OUT)
    }

    fun initialize() {
        val appContext = getKoin().get<Context>()
        defaultAppSettings.loadFromFile(appContext)
        // Bundled defaults are shown at once, before the network fetch finishes.
        defaultAppSettings.settingsJson?.let { applyConfig(it) }

        fetchConfig(null, AuthEvent.FORCE_UPDATE)
    }

    internal fun getStoredConfig(): JSONObject? {
        val json = appSettingsRepository.prefs.getString("AppConfigV5")
        if (json != null) {
            return JSONObject(json)
        } else {
            return appSettingsRepository.configs.defaultAppSettings.settingsJson
        }
    }

    private fun applyConfigOrDefault(config: JSONObject?) {
        try {
            (config ?: getStoredConfig())?.let { applyConfig(it) }
        } catch (e: Exception) {
            // If reading or parsing old config fails, fall back to the default
            defaultAppSettings.settingsJson?.let { applyConfig(it) }
            logError(e) // Log the failure
        }
    }

    // The on-demand fetch function
    internal fun fetchConfig(hash: String?, type: AuthEvent) {
        // Cancelling first leaves at most one fetch in flight, so an older response cannot
        // overwrite a newer one.
        updateJob?.cancel()
        updateJob = scope.launch { // This coroutine dies if user logs out mid-request
            val response = appSettingsRepository.fetchConfig(hash, type, null)
            handleFetchResult(response, type)
        }
    }

    internal fun handleFetchResult(response: HttpResponse, type: AuthEvent) {
        logger.errorLogger.d("type = $type, code = ${response.code}, etag = ${response.headers["etag"]}, body = ${response.body}")
        when {
            response.isSuccess -> {
                // Read before the new config is written, so stored entries can fill gaps in the
                // response.
                val currentStoredArray = getStoredConfig()

                val currentConfigsMap = currentStoredArray?.getJSONObject("miniapps")
                val newConfigsMap = response.body.getJSONObject("miniapps")
                val newOrderJsonArray =
                    response.body.getJSONArray("order")
                val newOrder = newOrderJsonArray.toStringArray()

                // Keep the miniapps listed in the new order, preferring the new config over the stored one
                val mergedConfigsMap = JSONObject()
                // Only keys listed in the new order survive; a miniapp missing from the new body
                // keeps its stored config, and one found in neither is dropped.
                newOrder.forEach { type ->
                    val newMiniappObject = newConfigsMap.optJSONObject(type)
                    val existingMiniappObject = currentConfigsMap?.optJSONObject(type)

                    newMiniappObject?.let { mergedConfigsMap.put(type, it) }
                        ?: existingMiniappObject?.let { mergedConfigsMap.put(type, it) }
                }

                val finalConfigToApplyObject = JSONObject().apply {
                    put("miniapps", mergedConfigsMap)
                    put("order", JSONArray(newOrder))
                }

                appSettingsRepository.prefs.run {
                    putString("AppConfigV5", finalConfigToApplyObject.toString())
                }
                applyConfigOrDefault(finalConfigToApplyObject)

                val maxAge = response.maxAgeSeconds ?: autoUpdater.intervalSeconds
                // Seconds become milliseconds here: a max-age of 300 is stored as 300000 ms.
                cacheMetadata = CacheMetadata(maxAge * 1000L, response.headers["etag"])
                appSettingsRepository.saveMeta(cacheMetadata)
            }

            response.code == 304 -> {
                val maxAge = response.maxAgeSeconds ?: autoUpdater.intervalSeconds
                // A 304 keeps the previous etag and only extends how long it counts as fresh.
                cacheMetadata = CacheMetadata(maxAge * 1000L, getCacheMetadata()?.text)
                appSettingsRepository.saveMeta(cacheMetadata)
            }

            else -> {
                // A zero maxAge marks the cache as stale while keeping the etag for the next
                // request.
                cacheMetadata = CacheMetadata(0L, getCacheMetadata()?.text)
                appSettingsRepository.saveMeta(cacheMetadata)

                logError(Exception("code = ${response.code}, body = ${response.body}"))
            }
        }

        scheduleRefresh()
    }

    /**
     * Marks the cached settings stale (SettingsActionHandler, when the config is updated): the
     * in-memory and stored metadata are dropped, so the next fetch sends no If-None-Match.
     */
    fun invalidate() {
        cacheMetadata = null
        appSettingsRepository.saveMeta(null)
    }

    /**
     * Refetches the settings with the cached etag (SettingsActionHandler, on login, user change and
     * token refresh), reported as MANUAL, the event SettingsTypeHandler gives a fetch that names none.
     */
    fun refresh() {
        fetchConfig(getCacheMetadata()?.text, AuthEvent.MANUAL)
    }

    /** Stops the fetch in flight (SettingsActionHandler.release). */
    fun release() {
        updateJob?.cancel()
    }

    internal fun getOrCreateFlow(name: String): StateFlow<JSONObject?> {
        // getOrPut on the concurrent map yields a single shared flow per name, even when it is
        // requested before any config arrives.
        return configFlows.getOrPut(name) {
            MutableStateFlow(null)
        }
    }

    /** [getOrCreateFlow] under the name the logger's initializer and the bottom navigation's initializer call. */
    fun observe(name: String): StateFlow<JSONObject?> = getOrCreateFlow(name)

    fun getMiniAppConfig(name: String): JSONObject? {
        return configFlows[name]?.value
    }

    /** The named miniapp's config section (e.g. "oauthMiniapp"), or null before one is applied. */
    fun getJson(name: String): JSONObject? = getMiniAppConfig(name)

    fun getFeatures(name: String): List<Feature> {
        val features = configFlows[name]?.value?.let { JsonUtils.wrapJson(it).getObjectArrayOpt("features", Feature.factory) }
        return features ?: emptyList()
    }

    /** The mini-app's config under the name its web storage readers use: [getMiniAppConfig]. */
    fun getConfig(name: String): JSONObject? = getMiniAppConfig(name)

    /** The mini-app's config under the name the deprecated web info route looks it up by: [getMiniAppConfig]. */
    fun findConfig(name: String): JSONObject? = getMiniAppConfig(name)

    /** The mini-app's features, as the feature-toggle readers name them: [getFeatures]. */
    fun getFeatureToggles(name: String): List<Feature> = getFeatures(name)

    /** The mini-app's features, as the feature-setting readers name them: [getFeatures]. */
    fun getFeatureSettings(name: String): List<Feature> = getFeatures(name)

    /** The mini-app's features under the name ElveRaFragment and the payments component read them by: [getFeatures]. */
    fun getList(name: String): List<Feature> = getFeatures(name)

    /**
     * The transfers history's filter keys from the transfers mini-app's config
     * (historyConfig.transfersHistoryFilterList), as the older TransferFlow reads them. Null when the
     * config, the object or the list is absent, or when an entry is null or not a string, so that the
     * filter screen offers its default keys; an empty list is kept.
     */
    fun readTransferFilters(): List<String>? = try {
        getMiniAppConfig("transfersMiniapp")
            ?.optJSONObject("historyConfig")
            ?.optJSONArray("transfersHistoryFilterList")
            ?.let { array -> List(array.length()) { index -> if (array.isNull(index)) throw NullPointerException() else array.getString(index) } }
    } catch (e: Exception) {
        null
    }

    fun getCacheMetadata(): CacheMetadata? {
        return cacheMetadata
            ?: appSettingsRepository.prefs.getString("AppConfigMeta")
                ?.let { JSObject(it) }
                ?.let {
                    // A stored value that fails to parse is erased, so later calls return null
                    // instead of failing again.
                    runCatching { appSettingsRepository.metaParser(it) }
                        .onFailure { appSettingsRepository.saveMeta(null) }
                        .getOrNull()
                }
    }

    private fun scheduleRefresh() {
        val maxAge = (getCacheMetadata()?.timestamp ?: 0L)

        var timeSinceLastFetch: Long = 0

        // A maxAge of zero, which every failed response stores, schedules nothing, so no automatic
        // retry follows a failure.
        if (maxAge > 0) {
            // An elapsed time beyond maxAge refetches at once; otherwise only the remainder waits.
            // Example: maxAge 60000 ms, 20000 ms since lastFetchTime gives a 40000 ms delay.
            timeSinceLastFetch = if (System.currentTimeMillis() - lastFetchTime > (getCacheMetadata()?.timestamp ?: 0L)) {
                0
            } else {
                (getCacheMetadata()?.timestamp ?: 0L) - (System.currentTimeMillis() - lastFetchTime)
            }
            autoUpdater.initialize(
                initialDelayMs = timeSinceLastFetch,
                block = {
                    fetchConfig(null, AuthEvent.ONLINE)
                },
                intervalMs = getCacheMetadata()?.timestamp ?: 0L
            )
        }
    }

    override fun getKoin(): Koin {
        return NetworkModule.getAppModule()
    }

    fun logError(t: Exception) {
        logger.errorLogger.e(t)
    }

    private fun JSONArray.toStringArray(): Array<String> =
        Array(length()) { index -> getString(index) }
}
