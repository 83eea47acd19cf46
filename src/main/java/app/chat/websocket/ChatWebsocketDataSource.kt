package app.chat.websocket

import DL.g_2
import app.calls.data.ChatWebsocketListener
import app.callback.ErrorLogger
import ds.BackgroundTask
import app.navigation3.PromoBannerFeature
import app.net.headers.TlsSocketFactory
import app.network3.ComponentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import network.ChatNetworkConfig
import app.sheet.N_2
import app.sheet.O_2
import app.sheet.S_2
import app.sheet.T_2
import scheduling.ScheduledJob
import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Holds one chat websocket at a time; stop() closes it with normal closure code 1000 and clears
 * the reference so a later connect starts fresh.
 */
class ChatWebsocketDataSource(
	private val coroutineScope: CoroutineScope,
	private val chatNetworkConfig: ChatNetworkConfig,
	internal val delegate: PromoBannerFeature,
) : BackgroundTask {
	@Volatile
	internal var retryPending = false
	private var connected = false
	internal var webSocket: g_2? = null
	var pendingJob: ScheduledJob? = null
	internal val logger = ErrorLogger()

	internal val okHttpClient: O_2 = run {
		val builder = N_2()
		builder.w = qL.b_2.b("timeout", TimeUnit.MILLISECONDS, 30000L)
		// Use the platform's default X509 trust manager
		val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
		// A null KeyStore makes the factory load the platform's default trusted certificates.
		trustManagerFactory.init(null as KeyStore?)
		val trustManagers = trustManagerFactory.trustManagers
		// The cast on the next line needs exactly one X509 trust manager; any other platform
		// default fails fast here instead of building a client without TLS checks.
		check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
			"Unexpected default trust managers:" + Arrays.toString(trustManagers)
		}
		builder.c(TlsSocketFactory.instance, trustManagers[0] as X509TrustManager)
		O_2(builder)
	}

	internal val socketListener = ChatWebsocketListener(this, 1)

	/**
	 * No replay and room for 10 buffered events; when full the oldest event is dropped, so a slow
	 * collector never suspends emit.
	 */
	internal val messageFlow = MutableSharedFlow<Any?>(0, 10, BufferOverflow.DROP_OLDEST)

	val messageSource = messageFlow.asSharedFlow()

	override fun start(): Result<Unit> = Result.success(Unit)

	/**
	 * Clearing retryPending and connected before closing leaves no stale state if the close call
	 * throws; runCatching turns that into a failure Result.
	 */
	override fun stop(): Result<Unit> = runCatching {
		retryPending = false
		connected = false
		webSocket?.b(1000, "Close connection")
		webSocket = null
		logger.log { "Websocket closed" }
	}

	internal fun buildRequest(groupId: String): T_2 {
		val builder = S_2()
		builder.i(chatNetworkConfig.endpoint.current().url)
		val headerConfig = delegate.headerConfig.current()
		val ksp = headerConfig.kspHeaders?.let { delegate.headerResolver.resolve(it.toTypedArray()) }
		val platform = mapOf("appId" to ComponentHolder.getComponent().appId)
		val extraHeaders = delegate.commonHeaders()
		val id = mapOf("groupId" to groupId)

		(extraHeaders + platform + (ksp
			?: emptyMap()) + (headerConfig.defaultHeaders
			?: emptyMap()) + id).forEach {
			builder.a(it.key, it.value)
		}

		return builder.b()
	}
}
