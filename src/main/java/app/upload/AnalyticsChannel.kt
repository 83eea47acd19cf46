/*
 * Holds one named channel's config, its coroutine scope, a state flow and a map of per-priority
 * uploaders, and passes every accepted state change on to each uploader. setLoggerState treats Off
 * as sticky: an Active request is dropped while Off, an Inactive request is applied while Off only
 * when director is true, and Off is always applied. cancelJobs stops the channel scope and then
 * each uploader's scope.
 */
package app.upload

import analytics7.ServiceLocator
import app.callback.ErrorLogger
import app.channel.ManagedChannel
import app.chat.pins.CoroutineErrorReporter
import app.event.config.ChannelConfig
import app.event.config.LoggerState
import app.event.config.StateActive
import app.event.config.StateInactive
import app.event.config.StateInitial
import app.event.config.StateOff
import app.lanlerex.KoinOwner
import app.lanlerex.KoinScope
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AnalyticsChannel(val name: String, channelConfig: ChannelConfig) : ManagedChannel, KoinOwner {
    val eventQueue = ErrorLogger()

    @Volatile
    var channelConfig = channelConfig

    /**
     * Built only when the config carries a serviceConfig, otherwise null.
     */
    @Volatile
    internal var pendingJob: EventDispatcher? = channelConfig.serviceConfig?.let { EventDispatcher(it) }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and the name
     * includes the channel name for tracing.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineErrorReporter(this) + CoroutineName("Channel[#${name}]"))

    /**
     * Starts at StateInitial, and no branch of setLoggerState ever sets it back to that value.
     */
    val mutableState = MutableStateFlow<LoggerState>(StateInitial)

    val state = mutableState.asStateFlow()

    /**
     * Keyed by priority name; routeEvent falls back to the "default" key.
     */
    val loggers = ConcurrentHashMap<String, PriorityUploader>()

    fun setLoggerState(loggerState: LoggerState, director: Boolean) {
        eventQueue.runSafely { "Channel $name: logger state $loggerState" }

        val active = loggerState == StateActive
        // A state matching none of these branches, such as StateInitial, changes nothing and
        // reaches no uploader.
        when {
            // an active request is ignored once the channel has been switched off
            active -> if (state.value != StateOff) {
                mutableState.value = StateActive
                for ((_, plugin) in loggers) {
                    plugin.onLoggerState(StateActive)
                }
            }

            // Example: while Off, director = false leaves the channel Off, and director = true
            // moves it to Inactive.
            loggerState == StateInactive -> if (state.value != StateOff || director) {
                mutableState.value = StateInactive
                for ((_, plugin) in loggers) {
                    plugin.onLoggerState(StateInactive)
                }
            }

            loggerState == StateOff -> {
                mutableState.value = StateOff
                for ((_, plugin) in loggers) {
                    plugin.onLoggerState(StateOff)
                }
            }
        }
    }

    fun cancelJobs() {
        // Each uploader has its own scope, which is cancelled separately below.
        scope.cancel()
        loggers.values.forEach {
            it.scope.cancel()
        }
    }

    /**
     * Resolves dependencies through the settings service from ServiceLocator.
     */
    override fun getKoin(): KoinScope = ServiceLocator.getSettingsService()

}
