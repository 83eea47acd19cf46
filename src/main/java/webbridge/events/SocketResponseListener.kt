/*
 * Feeds socket messages to a WebEventDispatcher. While the dispatcher's fragment is resumed, each
 * message is dispatched at once. Otherwise the message is queued in the dispatcher's shared
 * pending list. Socket errors go to the dispatcher's error handler.
 */
package webbridge.events

import app.socket.SocketListener
import app.socket.SocketResponse
import kz.garroro.websocket.api.model.SocketException

class SocketResponseListener(private val dispatcher: WebEventDispatcher) : SocketListener {

    override fun onMessage(response: SocketResponse) {
        when (dispatcher.fragment.isResumed) {
            true -> dispatcher.dispatchEvents(listOf(response))
            false -> {
                // Keep only the most recent events when limit is reached
                if (dispatcher.pendingEvents.size >= dispatcher.maxPendingEvents) {
                    // With a limit of 3 and three messages queued, the oldest is removed before
                    // the fourth is added.
                    dispatcher.pendingEvents.removeAt(0)
                }
                dispatcher.pendingEvents.add(response)
            }
        }
    }

    override fun onError(exception: SocketException) {
        dispatcher.errorHandler.onError(exception)
    }
}
