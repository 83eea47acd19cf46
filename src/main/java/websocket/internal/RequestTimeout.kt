/*
 * Waits for the request's timeout, then fails the request's deferred with a SocketException that
 * names its request id.
 */
package websocket.internal

import kotlinx.coroutines.delay
import kz.garroro.websocket.api.model.SocketException
import java.util.concurrent.TimeUnit

class RequestTimeout(
    val timeoutSeconds: Long?,
    val request: SocketRequest
) {
    suspend fun awaitTimeout() {
        // A null timeout defaults to 30 seconds (30000 ms). If the deferred has already completed,
        // completeExceptionally does nothing.
        delay(TimeUnit.SECONDS.toMillis((timeoutSeconds ?: 30).toLong()))
        request.channel.completeExceptionally(
            SocketException("Timeout for socket request ${request.requestId}")
        )
    }
}
