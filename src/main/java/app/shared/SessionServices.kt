package app.shared

import app.json.StateHolder

/**
 * What [SharedState.current] holds once the app assigns it: the socket session remote logs go
 * over (RemoteLogSender casts it to its SocketSession) and the sender server analytics requests
 * go to (ServerAnalyticsLogger).
 */
class SessionServices(
    @JvmField val session: Any?,
    @JvmField val chatDatabase: ServerRequestSender?,
)

/** Sends one server request (a SendRequest of ServerAnalyticsLogger) as its state. */
fun interface ServerRequestSender {
    fun send(request: StateHolder)
}
