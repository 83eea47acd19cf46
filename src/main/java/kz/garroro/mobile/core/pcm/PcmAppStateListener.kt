/*
 * Turns session, server and connection signals into PCM Events passed to the callback. Sign-out
 * and log-in ask to clear the cache and sync after the configured delay. Clear-cache and
 * ticket-invalidated signals pass their flag with a delay of -1. EVT_PCM_UPDATE server events pass
 * their own clearCache flag with a delay of 0. Nothing is delivered until setup subscribes the
 * listeners, and errors reported to the observers are dropped.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.config.model.PcmCommonConfig
import kz.garroro.mobile.core.pcm.network.PcmServerConnection
import kz.garroro.mobile.core.pcm.repos.model.PcmServerEvent
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.SessionOpenInfo

class PcmAppStateListener(
    private val userController: UserController,
    private val mainServer: MainServerConnection,
    private val pcmServer: PcmServerConnection,
    private val pcmConfigController: PcmConfigController,
    private val callback: (Event) -> Unit
) {

    /**
     * This is a getter, so each event reads the delay from the config current at that moment
     * rather than at construction.
     */
    private val syncDelaySecs: Long
        get() = PcmCommonConfig(pcmConfigController.pcmConfig).syncDelaySecs

    fun setup(actor: Actor) {
        val sessionListener: ValueListener<UserSessionEvent> = object : ValueListener<UserSessionEvent>(actor) {

            override fun onValueChanged(value: UserSessionEvent) {
                // Only closes with reason USER_SIGN_OUT produce an event; every other close reason
                // is ignored.
                if (value is UserSessionEvent.Closed) {
                    val sessionInfo = value.sessionCloseInfo
                    when (sessionInfo.reason) {
                        SessionCloseReason.USER_SIGN_OUT -> invoke(Event(true, syncDelaySecs))
                        else -> Unit
                    }
                }
                // Likewise, only USER_LOG_IN opens produce an event.
                if (value is UserSessionEvent.Opened) {

                    val sessionInfo = value.sessionOpenInfo
                    when (sessionInfo) {
                        SessionOpenInfo.USER_LOG_IN -> invoke(Event(true, syncDelaySecs))
                        else -> Unit
                    }
                }
            }

        }

        val clearCacheObserver = object : ScalarObserver<Boolean>(actor) {

            override fun onChanged(data: Boolean) {
                // The emitted value goes straight into clearCache, so a false value still produces
                // an event.
                invoke(Event(clearCache = data, syncServerAfterDelaySecs = -1))
            }

            override fun onError(error: AsyncError) = Unit

        }

        val ticketObserver = object : ScalarObserver<Boolean>(actor) {

            override fun onChanged(data: Boolean) {
                invoke(Event(clearCache = data, syncServerAfterDelaySecs = -1))
            }

            override fun onError(error: AsyncError) = Unit

        }

        val serverEventObserver = object : ServerEventObserver<PcmServerEvent>(actor) {

            override fun onServerEvent(data: PcmServerEvent) {
                // A delay of 0 sets server pushes apart from the -1 used by the two observers
                // above; the callback decides what each value means.
                invoke(Event(clearCache = data.clearCache, syncServerAfterDelaySecs = 0))
            }

            override fun onError(error: AsyncError) = Unit

        }

        // All four sources are subscribed here, and PcmServerEvent.READER is handed over so the
        // server connection can build typed events for EVT_PCM_UPDATE.
        userController.subscribe(sessionListener)
        mainServer.ticketInvalidated.addObserver(ticketObserver)
        pcmServer.subscribe("EVT_PCM_UPDATE", serverEventObserver, PcmServerEvent.READER)
        pcmServer.pcmClearCache.addObserver(clearCacheObserver)
    }

    private operator fun invoke(event: Event) = callback.invoke(event)

    /**
     * Carries the clearCache flag plus the requested sync delay in seconds.
     */
    class Event(val clearCache: Boolean, val syncServerAfterDelaySecs: Long)
}
