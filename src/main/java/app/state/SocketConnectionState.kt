package app.state

/**
 * The newer socket manager's connection state (app.socket2.WebSocketManager.connectionState). Its
 * disconnect handles [Connecting], [Connected] and [Failed] and nothing else, so the three failures it
 * names - [Disconnected] (the start state), [CertificateFailure] (a connect that failed on the
 * certificate or TLS) and [ReconnectData] (any other connect failure) - are [Failed] states.
 */
sealed interface SocketConnectionState

/** A connect is under way; a second one is not started meanwhile. */
data object Connecting : SocketConnectionState

/** The socket is open (set by app.socket3.WebSocketListener.onConnected). */
data object Connected : SocketConnectionState

/** The socket is not open; the manager's disconnect reconnects from here. */
sealed interface Failed : SocketConnectionState

/** No socket yet, or the last one closed. */
data object Disconnected : Failed

/** The last connect failed on the server's certificate (a CertificateException or an SSLException). */
data object CertificateFailure : Failed

/** The last connect failed for any other reason. */
data object ReconnectData : Failed
