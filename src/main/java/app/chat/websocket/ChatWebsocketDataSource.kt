/*
 * Keeps one OkHttp websocket to the chat endpoint and publishes incoming chat events through
 * messageSource, a read-only view of messageFlow. The client is built once, with a 30-second call
 * timeout, the platform default X509 trust manager and TlsSocketFactory. connectToWebSocket closes
 * any open socket before opening a new one. buildRequest merges headers from several sources. stop
 * resets the shared flags that reconnectLoop reads.
 */
package app.chat.websocket

import okhttp3.WebSocket
import app.calls.data.WebSocketListener
import app.callback.ErrorLogger
import app.chat.status.SocketStatus
import ds.BackgroundTask
import app.navigation3.PromoBannerFeature
import app.net.headers.TlsSocketFactory
import app.network3.ComponentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import chat5.ChatServices as ChatNetworkConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class ChatWebsocketDataSource(
	internal val coroutineScope: CoroutineScope,
	private val chatNetworkConfig: ChatNetworkConfig,
	internal val delegate: PromoBannerFeature,
) : BackgroundTask {
	/**
	 * While this is true, reconnectLoop waits in 500 ms steps instead of reconnecting. It is
	 * volatile so those reads see writes made on other threads.
	 */
	@Volatile
	internal var retryPending = false
	internal var isConnected = false
	internal var webSocket: WebSocket? = null
	var statusListener: ((SocketStatus) -> Any?)? = null
	internal val logger = ErrorLogger()

	internal val okHttpClient: OkHttpClient = run {
		val builder = OkHttpClient.Builder()
		builder.callTimeout(30000L, TimeUnit.MILLISECONDS)
		// Use the platform's default X509 trust manager
		val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
		trustManagerFactory.init(null as KeyStore?)
		val trustManagers = trustManagerFactory.trustManagers
		// Construction fails with IllegalStateException unless exactly one X509 trust manager
		// comes back, because sslSocketFactory needs that single manager.
		check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
			"Unexpected default trust managers:" + Arrays.toString(trustManagers)
		}
		builder.sslSocketFactory(TlsSocketFactory, trustManagers[0] as X509TrustManager)
		builder.build()
	}

	internal val socketListener = WebSocketListener(this, 1)

	/**
	 * There is no replay and there are 10 buffer slots. When the buffer is full the oldest event
	 * is dropped, so emit never suspends.
	 */
	internal val messageFlow = MutableSharedFlow<Any?>(0, 10, BufferOverflow.DROP_OLDEST)

	val messageSource = messageFlow.asSharedFlow()

	override fun start(): Result<Unit> = Result.success(Unit)

	/**
	 * runCatching returns any exception from close as a failed Result.
	 */
	override fun stop(): Result<Unit> = runCatching {
		retryPending = false
		isConnected = false
		webSocket?.close(1000, "Close connection")
		webSocket = null
		logger.onLazyValue { "Websocket closed" }
	}

	fun connectToWebSocket(groupId: String) {
		// Closes the previous socket first, with normal-closure code 1000, so only one connection
		// stays open.
		webSocket?.close(1000, "Close connection")
		webSocket = okHttpClient.newWebSocket(buildRequest(groupId), socketListener)
	}

	internal fun buildRequest(groupId: String): Request {
		val builder = Request.Builder()
		builder.url(chatNetworkConfig.endpoint.current().url)
		val headerConfig = delegate.headerConfig.current()
		val ksp = headerConfig.kspHeaders?.let { delegate.httpClient.buildHeaderMap(*it.toTypedArray()) }
		val platform = mapOf("appId" to ComponentHolder.getComponent().appId)
		val extraHeaders = delegate.buildRequestHeaders()
		val id = mapOf("groupId" to groupId)

		(extraHeaders + platform + (ksp
			?: emptyMap()) + (headerConfig.defaultHeaders
			?: emptyMap()) + id).forEach {
			builder.addHeader(it.key, it.value)
		}

		return builder.build()
	}
}
