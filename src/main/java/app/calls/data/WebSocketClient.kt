/*
 * Holds the state that ConnectLoop, QueueDrainLoop and WebSocketListener share: the current
 * socket, the Janus request queue, the event flow, the retry count and the connected flag. Events
 * go out on a shared flow that replays the last ten and drops the oldest when its buffer is full,
 * so tryEmit never suspends. close cancels the scope, socket and jobs, clears the queue, and then
 * announces a disconnect.
 */
package app.calls.data

import app.status.StatusPresenter as PasswordInputState
import app.featurecall.FeatureCallHolder
import app.janus.JanusRequest
import app.payment.command.DisconnectedEvent
import app.payment.command.MessageReceivedEvent
import ds.BackgroundTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.WebSocket

internal class WebSocketClient(val delegate: PasswordInputState) : BackgroundTask {
    /** Текущее WebSocket-соединение. */
    var webSocket: WebSocket? = null

    /** Область корутин клиента. */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Очередь запросов Janus. */
    val requestQueue = ConcurrentLinkedQueue<JanusRequest>()

    /** События коннектора. */
    val events = MutableSharedFlow<MessageReceivedEvent>(
        replay = 10,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read-only view of events for collectors outside this class.
     */
    val eventFlow = events.asSharedFlow()


    /** Число попыток повторного подключения. */
    var attempts: Int = 0

    var connectJob: Job? = null

    var sendJob: Job? = null

    /**
     * start and stop do no work and always report success.
     */
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    fun close(): Result<Unit> {
        return runCatching {
            // Cancels every coroutine launched in scope before the socket is closed.
            scope.coroutineContext.cancel()
            // 1000 is the WebSocket normal-closure status code.
            webSocket?.close(code = 1000, reason = "Close connection")
            webSocket = null

            connectJob?.cancel()
            connectJob = null

            sendJob?.cancel()
            sendJob = null

            requestQueue.clear()
            isConnected = false
        }.mapCatching {
            // Runs only if the teardown above did not throw; with the cache reset, late collectors
            // replay just the DisconnectedEvent.
            events.resetReplayCache()
            events.tryEmit(DisconnectedEvent)

            FeatureCallHolder.errorLogger.debug("Websocket connection closed")
        }
    }

    fun enqueue(request: JanusRequest) {
        requestQueue.offer(request)
    }

    @JvmName("awaitConnected")
    suspend fun awaitConnected(): Result<Unit> {
        return runCatching {
            // Checks every 500 ms, so even an already-connected client waits at least 500 ms;
            // cancellation makes delay throw, and runCatching returns that as a failure.
            while (currentCoroutineContext().isActive) {
                delay(500)
                if (isConnected) {
                    break
                }
            }
        }
    }

    /** Признак установки канала связи. */
    var isConnected: Boolean = false
}
