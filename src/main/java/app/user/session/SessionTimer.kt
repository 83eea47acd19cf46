package app.user.session

import actions.model.Cancellable
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.callback.ErrorLogger
import app.callbacks.SwitchedSupplier
import app.dispatch3.ActivityTaskScheduler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kz.garroro.mobile.core.configuration.ConfigurationController
import logging.wrapClassOf

/**
 * The newer layer's inactivity timer of the signed-in session (the user session's lazy service):
 * while it runs, a check runs on [actor] once a minute (SwitchedSupplier kind 19): a session not
 * prolonged within [timeoutMillis] is closed as SESSION_TIMEOUT_BY_TIMER, otherwise it is prolonged
 * on the server with the session's SSO ticket ([SessionProlongation]). It takes the commands
 * "start" and "stop" through [socket]; the user session stops and releases it when the session
 * closes.
 */
class SessionTimer(val actor: ActivityTaskScheduler) {

    val logger: ErrorLogger = wrapClassOf(this)

    /** The inactivity timeout: the user session threshold of the app's configuration (5 minutes). */
    val timeoutMillis: Long
        get() = ConfigurationController.userSessionThresholdMillis

    /** When the session was last prolonged (or the timer last started). */
    @Volatile
    var lastProlongTime: Long = System.currentTimeMillis()

    /** The prolongation running now, if any. */
    var prolongJob: Job? = null

    private var ticks: Cancellable? = null

    /** The timer's command input: "start" (re)starts the checks, "stop" stops them. */
    val socket = Commands()

    /** The parameters the session close event is reported with. */
    val analyticsConfig: Map<String, Any?>
        get() = mapOf(
            "timeout_seconds" to TimeUnit.MILLISECONDS.toSeconds(timeoutMillis),
            "since_prolong_seconds" to TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastProlongTime),
        )

    val isRunning: Boolean
        get() = ticks?.isCancelled == false

    fun start() {
        stop()
        lastProlongTime = System.currentTimeMillis()
        logger.info("session timer started, timeout ${timeoutMillis / 1000} s")
        ticks = actor.scheduleRepeating(CHECK_INTERVAL_MILLIS, SwitchedSupplier(this, 19))
    }

    fun stop() {
        ticks?.cancel()
        ticks = null
    }

    /** The session cannot be prolonged (no SSO ticket): the timer stops and the session times out. */
    fun expire() {
        stop()
        logTimeout(AnalyticsEventType.SESSION_TIMEOUT_BY_TIMER)
    }

    /** Stops the checks and any prolongation in flight. */
    fun release() {
        stop()
        prolongJob?.cancel()
        prolongJob = null
    }

    inner class Commands {
        fun send(command: String) {
            when (command) {
                "start" -> start()
                "stop" -> stop()
                else -> logger.logWarning("unknown session timer command: $command")
            }
        }
    }

    companion object {
        private val CHECK_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1)

        /** Closes the signed-in session for [reason]; the close event carries it to analytics. */
        @JvmStatic
        fun logTimeout(reason: AnalyticsEventType) {
            val session = ServiceLocator.instance().session
            if (session.hasActiveSession()) {
                session.closeSession(SessionCloseInfo(reason))
            }
        }
    }
}
