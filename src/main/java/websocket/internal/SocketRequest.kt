/*
 * Holds an outgoing socket message and a deferred that is completed when the reply arrives, and
 * starts its timeout as soon as it is constructed.
 */
package websocket.internal

import app.socket.dto.SocketRequestDto
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SocketRequest(
    val message: SocketRequestDto,
    timeoutSeconds: Long?
) {
    val channel = CompletableDeferred<Unit>()
    /**
     * The request id is the message's eventName.
     */
    val requestId = message.eventName
    /**
     * Runs on IO in its own scope with a fresh Job, so it is not tied to a caller's lifecycle;
     * cancelling job stops the timeout before it fires.
     */
    val job = CoroutineScope(Job() + Dispatchers.IO)
        .launch {
            RequestTimeout(timeoutSeconds, this@SocketRequest).awaitTimeout()
        }
}
