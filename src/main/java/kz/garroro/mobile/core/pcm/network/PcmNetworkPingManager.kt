/*
 * Decides when to fire a CHECK_CONNECTION ping through the actor. A repeating session timer pings
 * only if more than five seconds have passed since the last contact, and a one-shot request timer
 * pings five seconds after a sent message unless a message or pong arrives first. Each received
 * message or pong cancels the request timer and records the contact time.
 */
package kz.garroro.mobile.core.pcm.network

import android.os.SystemClock
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.network.PingType

internal class PcmNetworkPingManager(
    private val actor: Actor,
    private val pingCallback: (PingType) -> Unit
) {

    private val CHECK_CONNECTION_INTERVAL_MILLIS: Long = TimeUnit.SECONDS.toMillis(5)

    private val log: Log = Log(this)

    /**
     * Uptime of the last received message or pong; -1 means none yet.
     */
    private var lastCheckConnectionMillis = -1L

    private var sessionTimer: Cancellable = Cancelled
    private var requestTimer: Cancellable = Cancelled

    fun start(pingIntervalMillis: Long) {
        // Cancelling first lets start be called again without leaving an earlier timer running.
        sessionTimer.cancel()
        sessionTimer = actor.executeEvery(pingIntervalMillis) {
            if (SystemClock.uptimeMillis() - lastCheckConnectionMillis > CHECK_CONNECTION_INTERVAL_MILLIS) {
                pingCallback(PingType.CHECK_CONNECTION)
            }
        }
    }

    fun stop() {
        log.info("PCM: stop")
        sessionTimer.cancel()
    }

    fun onMessageSent() {
        log.info("PCM: onMessageSent")
        // Only one check waits at a time; further sends while it is pending do not push it back.
        if (requestTimer.isDone()) {
            log.info("PCM: onMessageSent: start check connection")
            requestTimer = actor.executeAfter(CHECK_CONNECTION_INTERVAL_MILLIS) {
                log.info("PCM: onMessageSent: Sending ping for check connection")
                pingCallback(PingType.CHECK_CONNECTION)
            }
        } else {
            log.info("onMessageSent: check already started")
        }
    }

    fun onMessageReceived() {
        log.info("PCM: onMessageReceived")
        requestTimer.cancel()
        lastCheckConnectionMillis = SystemClock.uptimeMillis()
    }

    fun onPongReceived() {
        log.info("PCM: onPongReceived")
        requestTimer.cancel()
        lastCheckConnectionMillis = SystemClock.uptimeMillis()
    }

}
