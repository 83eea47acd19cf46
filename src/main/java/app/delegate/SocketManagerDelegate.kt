package app.delegate

import app.socket.SocketResponse

/**
 * What the newer socket manager hands each parsed server message to. TimeSyncSupplier passes the session's
 * response router (HostFragment kind 17, built from the session's SubscriptionManager, ping manager and
 * server-time updater), whose dispatchResponse routes a response to its pending request or listeners.
 */
interface SocketManagerDelegate {
    fun dispatchResponse(response: SocketResponse)
}
