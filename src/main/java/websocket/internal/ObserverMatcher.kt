/*
 * Predicate that matches a MessageForwarder wrapping the given listener; both kind branches
 * compare observers with equals, so kind does not change the result.
 */
package websocket.internal

import app.socket.SocketListener

class ObserverMatcher(
    val observer: SocketListener,
    val kind: Int
) : (MessageForwarder) -> Boolean {
    override operator fun invoke(participant: MessageForwarder): Boolean {
        return when (kind) {
            0 -> participant.observer == observer
            else -> participant.observer == observer
        }
    }
}
