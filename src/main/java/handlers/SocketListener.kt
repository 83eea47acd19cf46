package handlers

import app.socket.SocketResponse

/**
 * A listener subscribed in the newer socket client's SubscriptionManager under an event type or a
 * channel; the response router (HostFragment.dispatchResponse) hands it each response of that type or
 * channel.
 */
interface SocketListener {
    fun onResponse(response: SocketResponse)
}
