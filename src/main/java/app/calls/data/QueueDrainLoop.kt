/*
 * Sends queued Janus requests over the client's socket, in order, until the scope is cancelled.
 * Each head request is peeked and wrapped in a JANUS envelope. It is removed only after send
 * accepts it, and then a TransactionCommand carrying its transaction id is emitted. When the queue
 * is empty or the client is not connected, the loop polls every 10 ms.
 */
package app.calls.data

import app.featurecall.FeatureCallHolder
import app.json.JSObject as JSONObject
import app.payment.command.TransactionCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class QueueDrainLoop(private val client: WebSocketClient) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.coroutineContext.isActive) {
            val request = client.requestQueue.peek()

            // While there is a request and the connection is up, the loop runs without a pause.
            if (request != null && client.isConnected) {
                val socket = client.webSocket ?: continue

                val payload = JSONObject {
                    putString("type", "JANUS")
                    putJSObject(request.getState(), "data")
                }

                if (socket.send(text = payload.toString())) {
                    // Removing only after send returns true keeps a rejected request at the head,
                    // so it is retried on the next pass.
                    client.requestQueue.remove(request)

                    FeatureCallHolder.errorLogger.debug("Request sent: queue size=${client.requestQueue.size}, request=$request")

                    client.events.tryEmit(TransactionCommand(request.toString(), request.transactionId))
                }
                continue
            }

            delay(10)
        }
    }
}
