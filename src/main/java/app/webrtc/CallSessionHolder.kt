package app.webrtc

import handlers.ApplicationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kz.garroro.mobile.GarroroKzApp
import messenger.WebSocketBasedRequestSigner

class CallSessionHolder(
    private val app: GarroroKzApp,
    private val delegate: WebSocketBasedRequestSigner
) : ApplicationHandler {

    /**
     * Main dispatcher, unlike the IO scope of the WebRTC controller; SupervisorJob keeps one
     * failing child from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
