/*
 * Keeps one WebSocket connection to the PCM server and routes client messages, server events and
 * pings through it. Outgoing requests are registered with requestManager and sent at once when
 * connected; otherwise openSocket is called and the request waits until processSocketConnected
 * resends it. Socket state changes arrive through WebSocketStatusObserver on the actor, which maps
 * them into statusMutable and decides whether to reconnect, follow a stored redirect or fail
 * pending requests. SocketManagerDelegateImpl adds the handshake headers and checks the response
 * headers. It also passes incoming messages and pongs to requestManager and pingManager.
 */
package kz.garroro.mobile.core.pcm.network

import com.neovisionaries.ws.client.WebSocket
import java.util.UUID
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.completed
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.EventConfirmSender
import kz.garroro.mobile.core.network.MessageEnvelope
import kz.garroro.mobile.core.network.NetworkAvailability
import kz.garroro.mobile.core.network.NetworkAvailabilityManager
import kz.garroro.mobile.core.network.NetworkRequestManager
import kz.garroro.mobile.core.network.NetworkSocketManager
import kz.garroro.mobile.core.network.NetworkStatus
import kz.garroro.mobile.core.network.PingType
import kz.garroro.mobile.core.network.Request
import kz.garroro.mobile.core.network.ServerEvent
import kz.garroro.mobile.core.network.SocketManagerDelegate
import kz.garroro.mobile.core.network.SocketTimeoutConfigs
import kz.garroro.mobile.core.network.ValidateConnectionResult
import kz.garroro.mobile.core.network.WebSocketStatus
import kz.garroro.mobile.core.pcm.SocketConfigs
import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

class PcmNetworkManager(
    private val actor: Actor,
    private val configController: PcmConfigController,
    private val metaUnit: MetaInterface
) : PcmServerConnection {

    override var pingForced: Boolean = false
    /**
     * Set only when the handshake status header is "failed" and a redirect header is present; read
     * by the next ConnectError, which then reconnects to this URL instead of failing requests.
     */
    private var redirectUrl: String? = null

    /**
     * The first and last values are converted from seconds, giving 2000 and 10000 ms; the middle
     * two are passed to the socket manager as given.
     */
    val timeout = SocketTimeoutConfigs(
        TimeUnit.SECONDS.toMillis(2),
        200,
        500,
        TimeUnit.SECONDS.toMillis(10)
    )

    /**
     * Re-read from the current PCM config on each access, so it is null while there is no config
     * or no socketConfigs entry.
     */
    private val configs: SocketConfigs? get() {
        return configController.pcmConfig?.getJSObjectOpt("socketConfigs")?.run(SocketConfigs.READER)
    }

    /**
     * Based on this manager's own status, which becomes Connected only after queued requests have
     * been resent, not on the raw socket state.
     */
    private val socketIsConnected: Boolean get() {
        return statusMutable.data is NetworkStatus.Connected
    }

    /**
     * For example, pingIntervalSecs = 30 gives 30000 ms; with no configs or no value the interval
     * is 60000 ms.
     */
    private val pingInterval get() = configs?.pingIntervalSecs?.toLong()?.run(TimeUnit.SECONDS::toMillis) ?: TimeUnit.MINUTES.toMillis(1)

    private val log = Log(this)

    /**
     * Starts with the URL from resources; processRedirect may replace the socket manager's url
     * later.
     */
    private val socketManager = NetworkSocketManager(actor, URL, SocketManagerDelegateImpl(), timeout)
    private val eventConfirmSender = EventConfirmSenderImpl()

    private val requestManager = NetworkRequestManager(actor)
    /**
     * The ping manager calls back into sendPing, so a ping while disconnected opens the socket.
     */
    private val pingManager = PcmNetworkPingManager(actor, ::sendPing)

    /**
     * Starts as Closed until the socket manager reports a state change.
     */
    private val statusMutable = ScalarMutable<NetworkStatus>(NetworkStatus.Disconnected.Closed)
    override val status: ScalarObservable<NetworkStatus> = statusMutable.observable

    private val pcmClearCacheMutable = ScalarMutable(false)
    override val pcmClearCache: ScalarObservable<Boolean> = pcmClearCacheMutable.observable

    /**
     * Socket status is observed on the actor. The config controller's observer is registered
     * through this class's own subscribe, so server config events reach it.
     */
    init {
        socketManager.status.addObserver(WebSocketStatusObserver())
        subscribe(configController.EVT_PCM_CONFIG, configController.observer, configController.EVT_PCM_READER)
    }

    /**
     * The Request and its deferred are created on the caller's thread, so the deferred can be
     * returned before the scheduled send runs. The request stays in requestManager until a
     * response or cancellation, which lets it be resent after reconnecting.
     */
    override fun <R : Any> sendMessage(
        message: ClientMessage,
        reader: (JSObject) -> R,
        timeoutSeconds: Int?
    ): DeferredResult<R> {
        val request = Request(actor, message, reader, timeoutSeconds, null, null, LocaleManager.locale, null)
        actor.schedule {
            log.info("PCM: sendMessage: socketIsConnected=$socketIsConnected, action=${request.action}, id=${request.id}, request={${request.getEnvelope().data}}, locale = ${LocaleManager.locale} ")
            requestManager.addRequest(request)
            if (socketIsConnected) {
                pingManager.onMessageSent()
                socketManager.sendMessage(request.getEnvelope())
            } else {
                // The request stays queued; if the network is disabled, openSocket cancels it with
                // a network error.
                openSocket()
            }
        }
        return checkNotNull(request.getDeferred()) { "Deferred can not be null" }
    }

    /**
     * Not added to requestManager, so there is no response tracking. When the socket is not
     * connected, the message is dropped without trying to reconnect.
     */
    override fun sendMessage(message: ClientMessage) {
        val request = Request<Unit>(actor, message, null, null, null, null, LocaleManager.locale, null)
        actor.schedule {
            log.info("PCM: sendMessage: socketIsConnected=$socketIsConnected, action=${request.action}, id=${request.id}")
            if (socketIsConnected) {
                socketManager.sendMessage(request.getEnvelope())
            }
        }
    }

    /**
     * When shouldConfirmEvent is true, events can be confirmed through eventConfirmSender, which
     * sends a reply using the deferred sendMessage.
     */
    override fun <R> subscribe(
        action: String,
        observer: ScalarObserver<in ServerEvent<R>>,
        reader: (JSObject) -> R,
        shouldConfirmEvent: Boolean
    ) {
        actor.schedule {
            requestManager.subscribe(action, observer, reader, if (shouldConfirmEvent) eventConfirmSender else null)
        }
    }

    override fun <R> unsubscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>) {
        actor.schedule {
            requestManager.unsubscribe(action, observer)
        }
    }

    /**
     * Pending requests are cancelled first, so the later SocketClosed finds none pending and sets
     * Closed instead of reopening.
     */
    override fun close() {
        log.info("PCM: close")
        actor.schedule {
            requestManager.cancelRequests(AsyncError.cancelled)
            socketManager.close()
        }
    }

    /**
     * Runs whenever the ping manager fires. If the socket is down, the ping is replaced by a
     * connection attempt.
     */
    private fun sendPing(pingType: PingType) {
        if (socketIsConnected) {
            log.info("PCM: ping: socketIsConnected=$socketIsConnected")
            socketManager.sendPing(pingType)
        } else {
            openSocket()
        }
    }

    /**
     * With the network disabled, every pending request fails with the network-unavailable error
     * and the status becomes NetworkDisabled without a connection attempt.
     */
    private fun openSocket() {
        val isNetworkEnabled = NetworkAvailabilityManager.isNetworkEnabled()
        log.info("PCM: openSocket: isNetworkEnabled=$isNetworkEnabled")
        if (isNetworkEnabled) {
            socketManager.open()
        } else {
            requestManager.cancelRequests(
                AsyncError(
                    AsyncErrorType.SYSTEM,
                    "#NETWORK_UNAVAILABLE",
                    Res.string(R.string.internet_unavailable_title),
                    Res.string(R.string.internet_unavailable_description)
                )
            )
            statusMutable.data = NetworkStatus.Disconnected.NetworkDisabled
        }
    }

    /**
     * Sends every request still held by requestManager, including requests already sent before a
     * disconnect but not yet answered.
     */
    private fun sendQueuedRequests() {
        requestManager.forEachRequest {
            log.info("PCM: Resending request ${it.action}: ${it.id}")
            socketManager.sendMessage(it.getEnvelope())
        }
    }

    /**
     * Periodic pings run only between onAppResume and onAppPause.
     */
    fun onAppResume() {
        pingManager.start(pingInterval)
    }

    fun onAppPause() {
        pingManager.stop()
    }

    /**
     * Returns an already completed result, while the cancellation and socket close run later on
     * the actor.
     */
    fun onClear(): DeferredResult<Unit> {
        pingManager.stop()
        close()
        return DeferredResult.completed(AsyncResult.Success(Unit))
    }

    private inner class WebSocketStatusObserver : ScalarObserver<WebSocketStatus>(actor) {

        /**
         * A ConnectError goes to the redirect path instead of error handling when a redirect URL
         * was stored during the handshake.
         */
        override fun onChanged(data: WebSocketStatus) {
            if (data is WebSocketStatus.Connecting) {
                processSocketConnecting()
            } else if (data is WebSocketStatus.Connected) {
                processSocketConnected()
            } else if (data is WebSocketStatus.Disconnected.SocketClosed) {
                processSocketClosed()
            } else if (data is WebSocketStatus.Disconnected.ConnectError) {
                if(redirectUrl != null) processRedirect() else processConnectError()
            } else if (data is WebSocketStatus.Disconnected.SslError) {
                processSocketCertificateError()
            }
        }

        override fun onError(error: AsyncError) {}

        private fun processSocketConnecting() {
            log.info("PCM: processSocketConnecting")
            NetworkAvailabilityManager.scheduleCheck(actor)
            statusMutable.data = NetworkStatus.Connecting
        }

        /**
         * Queued requests are written before the status turns Connected, so later sends see the
         * connected path only after the backlog is out.
         */
        private fun processSocketConnected() {
            log.info("PCM: processSocketConnected")
            NetworkAvailabilityManager.setNetworkAvailable()
            sendQueuedRequests()
            statusMutable.data = NetworkStatus.Connected
        }

        /**
         * Reconnects while requests still await responses; otherwise it reports a plain close.
         */
        private fun processSocketClosed() {
            log.info("PCM: processSocketClosed")
            if (requestManager.getHasPendingRequests()) {
                openSocket()
            } else {
                statusMutable.data = NetworkStatus.Disconnected.Closed
            }
        }

        /**
         * Cancels pending requests with an error that depends on network state: disabled,
         * unavailable or server unreachable. If the availability status matches neither
         * UNAVAILABLE nor AVAILABLE, requests stay pending and the status is left unchanged.
         */
        private fun processConnectError() {
            log.info("PCM: processConnectError")
            if (!NetworkAvailabilityManager.isNetworkEnabled()) {
                requestManager.cancelRequests(
                    AsyncError(
                        AsyncErrorType.SYSTEM,
                        "#NETWORK_UNAVAILABLE",
                        Res.string(R.string.internet_unavailable_title),
                        Res.string(R.string.internet_unavailable_description)
                    )
                )
                statusMutable.data = NetworkStatus.Disconnected.NetworkDisabled
            } else if (NetworkAvailabilityManager.status == NetworkAvailability.UNAVAILABLE) {
                requestManager.cancelRequests(
                    AsyncError(
                        AsyncErrorType.SYSTEM,
                        "#NETWORK_UNAVAILABLE",
                        Res.string(R.string.internet_unavailable_title),
                        Res.string(R.string.internet_unavailable_description)
                    )
                )
                statusMutable.data = NetworkStatus.Disconnected.NetworkUnavailable
            } else if (NetworkAvailabilityManager.status == NetworkAvailability.AVAILABLE) {
                requestManager.cancelRequests(
                    AsyncError(
                        AsyncErrorType.SYSTEM,
                        "#SERVER_UNAVAILABLE",
                        Res.string(R.string.server_unavailable_title),
                        Res.string(R.string.server_unavailable_description)
                    )
                )
                statusMutable.data = NetworkStatus.Disconnected.ServerUnavailable
            }
        }

        /**
         * The new URL stays on the socket manager for later connections. redirectUrl is cleared so
         * a further ConnectError takes the normal error path instead of looping.
         */
        private fun processRedirect() {
            log.info("PCM: processConnectError: redirectUrl = $redirectUrl")
            val url = redirectUrl
            if (url != null) {
                socketManager.url = url
                openSocket()
                redirectUrl = null
            }
        }

        private fun processSocketCertificateError() {
            log.info("PCM: processSocketCertificateError")
            statusMutable.data = NetworkStatus.Disconnected.SslError
        }
    }

    private inner class SocketManagerDelegateImpl : SocketManagerDelegate {

        /**
         * Reads the first value of each response header. The clear-cache flag is published on
         * every handshake and is false when the header is missing or not "true", ignoring case.
         * "success" allows the connection; "failed" denies it and may store a redirect; any other
         * or missing status denies it without a redirect.
         */
        override fun validateConnection(headers: Map<String, List<String>>): ValidateConnectionResult {
            log.info("PCM: Socket connected")
            val status = headers["kspStatus"]?.getOrNull(0)
            val redirectUrl = headers["kspRedirectUrl"]?.getOrNull(0)
            val pcmClearCache = headers["kspPcmClearCache"]?.getOrNull(0)
            log.info("PCM: Socket connected: status=$status, redirectUrl=$redirectUrl, pcmClearCache=$pcmClearCache")
            pcmClearCacheMutable.data = pcmClearCache?.toBoolean() ?: false
            return when (status) {
                "success" -> {
                    ValidateConnectionResult.ALLOW
                }
                "failed" -> {
                    log.info("PCM: Socket not connected: status = $status, redirectUrl=$redirectUrl")
                    redirectUrl?.let { this@PcmNetworkManager.redirectUrl = it }
                    ValidateConnectionResult.DENY
                }
                else -> {
                    ValidateConnectionResult.DENY
                }
            }
        }

        override fun onDisconnected() {
            log.info("PCM: Socket onDisconnected")
        }

        /**
         * Adds device, app, config and locale headers to every handshake; a missing config hash is
         * sent as "none".
         */
        override fun applySocketHeader(socket: WebSocket): WebSocket {
            val meta = metaUnit.meta
            log.info("PCM: Applying CONNECT headers")
            socket.addHeader("kspInstallId", meta.installId)
            socket.addHeader("kspPlatformType", meta.platformType)
            socket.addHeader("kspPlatformVersion", meta.platformVersion)
            socket.addHeader("kspAppVersion", meta.appVersion)
            socket.addHeader("kspAppBuild", meta.appBuild?.toString())
            socket.addHeader("kspDeviceBrand", meta.deviceBrand)
            socket.addHeader("kspDeviceModel", meta.deviceModel)
            // A fresh random id is sent for each connection attempt.
            socket.addHeader("kspRequestId", UUID.randomUUID().toString())
            socket.addHeader("kspPcmConfigHash", configController.getConfigHash() ?: "none")
            socket.addHeader("kspPcmTimestamp", pcmUnit?.pcmManager?.getPcmMaxTimestamp()?.format("yyyy-MM-dd'T'HH:mm:ss"))
            socket.addHeader("kspLocale", LocaleManager.locale.value)
            return socket
        }

        /**
         * Incoming traffic is reported to the ping manager before requestManager dispatches the
         * message.
         */
        override fun onMessageReceived(message: MessageEnvelope) {
            log.info("PCM: onMessageReceived: ${message.toJSObject()}")
            pingManager.onMessageReceived()
            requestManager.processResponse(message)
        }

        override fun onPongReceived(pingType: PingType) {
            log.info("PCM: onPongReceived: ${pingType.value}")
            pingManager.onPongReceived()
        }
    }

    private inner class EventConfirmSenderImpl : EventConfirmSender {

        /**
         * Uses the tracked sendMessage variant, so a confirmation made while disconnected triggers
         * a reconnect; the returned deferred is not used.
         */
        override fun send(message: ClientMessage) {
            sendMessage(message, unitReader)
        }
    }

    companion object {
        /**
         * Read from resources once, when the companion object is initialised.
         */
        private val URL = Res.string(R.string.pcm_server_url)
    }
}
