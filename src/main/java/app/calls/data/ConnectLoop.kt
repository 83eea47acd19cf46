/*
 * Keeps a WebSocket connection open by reconnecting in a loop until the scope is cancelled. On
 * each pass it clears the replayed events, announces a disconnect, cancels the old socket and
 * opens a new one with the delegate's headers and trust manager. The new socket's listener reports
 * back through the client's events. The loop then waits a backoff and suspends until a
 * ConnectionFailedEvent arrives before it tries again.
 */
package app.calls.data

import modules.AppConfig
import app.net.headers.TlsSocketFactory
import app.payment.command.ConnectionFailedEvent
import app.payment.command.DisconnectedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

internal class ConnectLoop(private val client: WebSocketClient, private val config: AppConfig) {
    suspend fun run(scope: CoroutineScope) {
        val state = client.events
        while (scope.coroutineContext.isActive) {
            // Clearing the replay cache first keeps an old ConnectionFailedEvent from ending the
            // wait at the bottom of this pass at once.
            state.resetReplayCache()
            state.tryEmit(DisconnectedEvent)
            client.webSocket?.cancel()

            val delegate = client.delegate
            client.webSocket = runCatching {
                val endpoint = config.endpoint
                val authScheme = config.credentials.authScheme

                // getOrThrow turns a header failure into an exception, so runCatching leaves
                // webSocket null for this pass.
                val headers = delegate.buildHeaders(endpoint, authScheme).getOrThrow()
                val req = Request.Builder()
                    .url(delegate.hostProvider.current().webSocketUrl)
                    .apply {
                        headers.forEach { (k, v) ->
                            header(k, v)
                        }
                    }
                    .build()

                OkHttpClient.Builder()
                    .callTimeout(30_000, TimeUnit.MILLISECONDS)
                    .sslSocketFactory(TlsSocketFactory, delegate.trustManager())
                    .build()
                    .newWebSocket(req, WebSocketListener(client = client, kind = 0))
            }.getOrNull()

            // The pause grows with every failed attempt.
            delay(client.attempts * 2 * 500L)

            // The pause above is attempts × 1000 ms: no wait on the first try, 3000 ms after three
            // failures in a row; a connection made in time resets the count.
            if (client.isConnected) {
                client.attempts = 0
            } else {
                client.attempts++
            }

            // Suspends until a listener's onFailure emits ConnectionFailedEvent; only then does
            // the loop start over.
            state.first { it is ConnectionFailedEvent }
        }
    }
}
