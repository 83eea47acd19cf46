/*
 * Measures how long the user session has been idle and reports expiry to the listener. start
 * records the session id and the time of the last action, and starts a repeating one-minute timer
 * on the actor if none is running. pause stops the timer but keeps the session, and resume
 * restarts it if a session exists. stop clears the session, and prolongSession resets the idle
 * clock. Expiry is only checked when the timer fires, so it is reported up to a minute late.
 */
package kz.garroro.mobile.core.network

import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.configuration.ConfigurationController

internal class NetworkSessionManager(
    private val actor: Actor,
    private val listener: NetworkSessionListener) {

    companion object {
        private val INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1)
        /**
         * Read once, when the companion object is first initialized.
         */
        private val THRESHOLD_MILLIS = ConfigurationController.userSessionThresholdMillis
    }

    private val log = Log(this)

    private var sessionId: String? = null
    private var lastActionMillis = System.currentTimeMillis()
    /**
     * Starting as Cancelled makes isDone() true, so the first start launches a timer.
     */
    private var timer: Cancellable = Cancelled

    /**
     * With lastActionMillis 1000 and a threshold of 600000, the session is active while now is
     * below 601000.
     */
    fun isActive(): Boolean
            = sessionId != null && lastActionMillis + THRESHOLD_MILLIS > System.currentTimeMillis()

    fun start(sessionId: String) {
        lastActionMillis = System.currentTimeMillis()
        this.sessionId = sessionId
        log.info("start: sessionId=$sessionId, lastActionMillis=${lastActionMillis}")
        // If a timer is already running it is kept; only the id and the clock are reset.
        if (timer.isDone()) timer = startTimer()
    }

    fun resume() {
        when {
            sessionId == null -> log.info("resume: sessionId is null")
            timer.isDone() -> {
                log.info("resume: sessionId=$sessionId, lastActionMillis=$lastActionMillis")
                timer = startTimer()
            }
            else -> {
                log.info("resume: already started sessionId=$sessionId")
            }
        }
    }

    /**
     * sessionId is kept for resume, and time spent paused still counts as idle, so the first tick
     * after a long pause can report expiry.
     */
    fun pause() {
        log.info("pause: sessionId=$sessionId, lastActionMillis=$lastActionMillis")
        timer.cancel()
    }

    fun stop() {
        log.info("stop: sessionId=$sessionId, lastActionMillis=$lastActionMillis")
        sessionId = null
        timer.cancel()
    }

    /**
     * Does not start the timer, so a paused session stays unchecked.
     */
    fun prolongSession() {
        lastActionMillis = System.currentTimeMillis()
        log.info("prolong: sessionId=$sessionId, timer=${!timer.isDone()}, lastActionMillis=$lastActionMillis")
    }

    private fun startTimer() = actor
            .executeEvery(INTERVAL_MILLIS) {
                // Runs on every tick while the session is inactive, so the listener can be called
                // more than once until stop or prolongSession.
                if (!isActive()) {
                    log.info("expired: sessionId=$sessionId, lastActionMillis=$lastActionMillis")
                    listener.onSessionExpired()
                }
            }
}
