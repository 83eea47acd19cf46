/*
 * Chooses when to send keep-alive pings and which kind, handing each choice to pingCallback. While
 * started, a repeating actor timer compares the time since the last core prolong, back prolong and
 * connection check against their limits. Outgoing messages arm a one-shot connection check, and
 * incoming messages or pongs push the timestamps forward, all on SystemClock.uptimeMillis.
 */
package kz.garroro.mobile.core.network

import android.os.SystemClock
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor

internal class NetworkPingManager(private val actor: Actor, private val pingCallback: (pingType: PingType) -> Unit) {

    private companion object {
        private val FORCED_PING_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10)
        private val PING_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1)
        private val CHECK_CONNECTION_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(5)
        private val CORE_PROLONG_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(7)
        private val BACK_PROLONG_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }

    private val log = Log(this)
    private var sessionTimer: Cancellable = Cancelled
    private var requestTimer: Cancellable = Cancelled

    /**
     * Starting at -1 makes each kind overdue on the first tick once uptime exceeds its limit.
     */
    private var lastCheckConnectionMillis: Long = -1
    private var lastBackProlongMillis: Long = -1
    private var lastCoreProlongMillis: Long = -1

    fun start(forced: Boolean) {
        log.info("start: forced=$forced")
        sessionTimer.cancel()
        // Ticks every 10 s when forced and every 60 s otherwise; each tick sends at most one ping,
        // the first overdue kind in the order core, back, check. Example: with both prolongs and
        // the check last done 6 min ago, PROLONG_BACK_SESSION goes out, since 6 min is under 7 but
        // over 5.
        sessionTimer = actor.executeEvery(if (forced) FORCED_PING_INTERVAL_MILLIS else PING_INTERVAL_MILLIS) {
            //если пора пинговать согласно текущему состоянию
            when {
                SystemClock.uptimeMillis() - lastCoreProlongMillis > CORE_PROLONG_INTERVAL_MILLIS -> {
                    pingCallback(PingType.PROLONG_CORE_SESSION)
                }
                SystemClock.uptimeMillis() - lastBackProlongMillis > BACK_PROLONG_INTERVAL_MILLIS -> {
                    pingCallback(PingType.PROLONG_BACK_SESSION)
                }
                SystemClock.uptimeMillis() - lastCheckConnectionMillis > CHECK_CONNECTION_INTERVAL_MILLIS -> {
                    pingCallback(PingType.CHECK_CONNECTION)
                }
            }
        }
    }

    fun stop() {
        log.info("stop")
        sessionTimer.cancel()
    }

    fun onMessageSent() {
        log.info("onMessageSent")
        // Only one check is pending at a time; a message or pong within 5 s cancels it, otherwise
        // a CHECK_CONNECTION ping goes out.
        if (requestTimer.isDone().not()) {
            log.info("onMessageSent: check already started")
            return
        }
        log.info("onMessageSent: start check connection")
        requestTimer = actor.executeAfter(CHECK_CONNECTION_INTERVAL_MILLIS) {
            log.info("onMessageSent: Sending ping for check connection")
            pingCallback(PingType.CHECK_CONNECTION)
        }
    }


    fun onMessageReceived() {
        log.info("onMessageReceived")
        requestTimer.cancel()
        // Any incoming message counts as proof that all three sessions are alive.
        lastCheckConnectionMillis = SystemClock.uptimeMillis()
        lastBackProlongMillis = SystemClock.uptimeMillis()
        lastCoreProlongMillis = SystemClock.uptimeMillis()
    }

    fun onPongReceived(pingType: PingType?) {
        log.info("onPongReceived")
        requestTimer.cancel()
        lastCheckConnectionMillis = SystemClock.uptimeMillis()
        when (pingType) {
            PingType.PROLONG_BACK_SESSION -> {
                lastBackProlongMillis = SystemClock.uptimeMillis()
            }
            PingType.PROLONG_CORE_SESSION -> {
                // A core prolong pong also renews the back session timestamp.
                lastBackProlongMillis = SystemClock.uptimeMillis()
                lastCoreProlongMillis = SystemClock.uptimeMillis()
            }
            PingType.CHECK_CONNECTION, null -> {
                // do nothing
            }
        }
    }
}
