/*
 * Keeps the logger's shared state: one IO coroutine scope, a StateFlow of the current logger state
 * and a concurrent map of channel uploaders. setLoggerState publishes the new state first and then
 * pushes StateActive or StateInactive to every registered uploader. logEvent timestamps each event
 * on the caller's thread and routes it on the scope, so callers never wait on routing. flush only
 * launches ChannelStopper and returns at once.
 */
package app.upload

import app.analytics8.LoggerStorageRepository
import app.appsettings.updater.AppConfigManager
import app.callback.ErrorLogger
import app.chat.pins.CoroutineErrorReporter
import app.event.config.ChannelDefaults
import app.event.config.Event
import app.event.config.LoggerState
import app.event.config.StateActive
import app.event.config.StateInactive
import app.servertime.ServerTimeProvider
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class AnalyticsRepository(
    internal val storageRepository: LoggerStorageRepository,
    private val appSettings: AppConfigManager,
    private val serverTime: ServerTimeProvider,
) {
    /** The app settings, under the name the logger's initializer reads to watch its "logger" entry. */
    internal val config: AppConfigManager get() = appSettings

    /**
     * Volatile so a session set on one thread is seen by readers on other threads.
     */
    @Volatile
    var currentSession: AnalyticsChannel? = null

    val logger = ErrorLogger()
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope or its sibling
     * jobs.
     */
    internal val scope = CoroutineScope(
        SupervisorJob() +
                Dispatchers.IO +
                CoroutineErrorReporter(this) +
                CoroutineName("GarroroLoggerMain")
    )
    private val loggerStateFlow = MutableStateFlow<LoggerState>(ChannelDefaults.defaultState)
    internal val stateHolder = LoggerStateHolder(loggerStateFlow)
    /**
     * Concurrent map, so forEach over values can run while other threads register or remove
     * channels.
     */
    val activeUploaders = ConcurrentHashMap<String, AnalyticsChannel>()

    fun setLoggerState(state: LoggerState) {
        logger.runSafely { logStateChange(state) }
        loggerStateFlow.value = state
        // States other than StateActive and StateInactive only update the flow and leave the
        // uploaders as they are.
        when (state) {
            StateActive -> activeUploaders.values.forEach { it.setLoggerState(StateActive, true) }
            StateInactive -> {
                // ChannelCleanup runs asynchronously, so it is not ordered against the uploaders
                // being switched to StateInactive below.
                scope.launch { ChannelCleanup() }
                activeUploaders.values.forEach { it.setLoggerState(StateInactive, true) }
            }
            else -> Unit
        }
    }

    fun flush() {
        scope.launch { ChannelStopper() }
    }

    fun logEvent(event: Event) {
        // Server time is tried first and local time with its offset second. If both throw, isoTime
        // is null and the event is still routed.
        val isoTime = runCatching { serverTime().formatServerTime() }.getOrNull()
            ?: runCatching { ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) }.getOrNull()
        scope.launch {
            routeEvent(event, isoTime)
        }
    }
}
