package app.webrtc

import ds.BackgroundTask as ApplicationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kz.garroro.mobile.GarroroKzApp
import app.navigation3.RequestSigner as WebSocketBasedRequestSigner

class CallSessionHolder(
    @JvmField val app: GarroroKzApp,
    @JvmField val delegate: WebSocketBasedRequestSigner
) : ApplicationHandler {

    /**
     * Main dispatcher, unlike the IO scope of the WebRTC controller; SupervisorJob keeps one
     * failing child from cancelling the others.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Opens the call screen from the app's context (StartCallActivityAction); with [skipOnApi29] not on
     * Android 10 and later, where the call's full-screen notification opens it.
     */
    fun startCallActivity(skipOnApi29: Boolean) {
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = StartCallActivityAction(skipOnApi29, this, null) as suspend CoroutineScope.() -> Unit)
    }
}
