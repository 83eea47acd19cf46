/*
 * Sends a periodic session keep-alive over the Janus repository on an IO-dispatcher scope owned by
 * this class. startKeepAlive launches the loop. setUpdatingCall pauses and resumes sending without
 * stopping the timer, and dispose ends the loop for good by cancelling the scope.
 */
package app.webrtc

import app.calls.janus.JanusCallsRepository
import app.call.model.SessionData
import app.common.BackgroundTask
import app.config6.TimeoutConfigProvider
import app.janus.SessionControlRequest
import app.featurecall.FeatureCallHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class KeepAliveGateway(private val networkGateway: JanusCallsRepository, private val config: TimeoutConfigProvider) : BackgroundTask {
    private var keepAliveEnabled = false
    private var keepAliveSent = false

    private var keepAliveJob: Job? = null

    private val scope = CoroutineScope(Dispatchers.IO + Job())

    override fun start() = Result.success(Unit)

    override fun stop() = Result.success(Unit)

    fun dispose() = runCatching {
        keepAliveEnabled = false
        keepAliveSent = false
        keepAliveJob?.cancel()
        keepAliveJob = null
        scope.cancel()
        FeatureCallHolder.errorLogger.debug("CallKeepAliveController disposed")
    }

    /**
     * While true, the loop keeps waiting each interval but skips the send.
     */
    fun setUpdatingCall(updating: Boolean) {
        keepAliveSent = updating
    }

    /**
     * Re-reads the timeout from config on every pass and falls back to 10 seconds when the key is
     * absent. A config change therefore applies from the next wait. After dispose the scope is
     * cancelled, so the launched job never runs.
     */
    fun startKeepAlive(data: SessionData) {
        keepAliveEnabled = true
        keepAliveSent = false

        keepAliveJob = scope.launch {
            while (keepAliveEnabled && isActive) {
                if (!keepAliveSent) {
                    networkGateway.datasource.send(SessionControlRequest(data, 3))
                }

                val timeout = TimeoutConfigProvider.parseTimeout(config.loadConfig(), "keepAliveTimeoutSec") ?: 10.seconds
                delay(timeout)
            }
        }
    }
}
