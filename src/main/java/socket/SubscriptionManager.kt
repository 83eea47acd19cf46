package socket

import app.socket.SocketRequest
import handlers.PendingRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kz.garroro.websocket.api.model.SocketException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The newer socket session's request client. [listeners] holds the listeners subscribed to an event type or
 * channel; [pending] holds the requests sent and not yet answered, under their request id. The response router
 * (HostFragment.dispatchResponse) completes a pending request's deferred with its reply, or hands the response
 * to the listeners of its type or channels.
 *
 * [sender] writes one request as a frame on the socket under the given request id and says whether it went
 * out.
 */
class SubscriptionManager(private val sender: (SocketRequest, String) -> Boolean) {

    val listeners = ConcurrentHashMap<String, ArrayList<Any>>()

    val pending = ConcurrentHashMap<String, PendingRequest>()

    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    /** Runs [action] on every subscribed listener, of every type and channel. */
    fun forEachSubscription(action: (Any) -> Any?) {
        for (list in listeners.values) {
            for (listener in ArrayList(list)) {
                action(listener)
            }
        }
    }

    /**
     * Sends [request] and returns the deferred reply, or null when it could not be sent. An unanswered
     * request fails after [timeoutSeconds] (30 when null), like the other socket client's request timeout.
     */
    fun send(request: SocketRequest, timeoutSeconds: Long?): Deferred<Any?>? {
        val requestId = UUID.randomUUID().toString()
        val pendingRequest = PendingRequest(requestId, request)
        pending[requestId] = pendingRequest
        if (!sender(request, requestId)) {
            pending.remove(requestId)
            return null
        }
        scope.launch {
            delay(TimeUnit.SECONDS.toMillis(timeoutSeconds ?: 30))
            if (pending.remove(requestId) != null) {
                pendingRequest.deferred.completeExceptionally(
                    SocketException("Timeout for socket request $requestId")
                )
            }
        }
        return pendingRequest.deferred
    }

    /** As [send], but a request that could not be sent gives a failed deferred instead of null. */
    fun sendAsync(request: SocketRequest, timeoutSeconds: Long?): Deferred<Any?> =
        send(request, timeoutSeconds)
            ?: CompletableDeferred<Any?>().apply {
                completeExceptionally(SocketException("Socket request ${request.eventName} was not sent"))
            }
}
