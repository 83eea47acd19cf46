/*
 * Routes socket messages for the queue's fragment: while the fragment is resumed each message goes
 * to the page at once, and otherwise it is buffered, dropping the oldest one once maxEvents is
 * reached; errors go to the queue's logger.
 */
package app.webview.permissions

import kz.garroro.websocket.api.model.SocketException
import app.socket.SocketListener
import app.socket.SocketResponse

internal class SocketEventListener(
    val queue: SocketEventQueue
) : SocketListener {
    public override fun onMessage(response: SocketResponse) {
        val fragment = queue.fragment
        if (fragment.isResumed) {
            queue.sendEventsToPage(listOf(response))
        } else {
            if (queue.events.size >= queue.maxEvents) {
                queue.events.removeAt(0)
            }
            queue.events.add(response)
        }
    }

    public override fun onError(exception: SocketException) {
        queue.logger.value.onError(exception)
    }
}
