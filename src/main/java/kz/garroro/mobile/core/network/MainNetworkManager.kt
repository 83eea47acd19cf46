/*
 * Keeps one web socket to the main server and routes requests, responses, server events, pings and
 * session lifetime through it. Outgoing requests are registered with NetworkRequestManager and run
 * on the actor; if the socket is down, they wait there until a connect resends them. The socket
 * manager asks this class for handshake headers and then for a verdict on the reply headers.
 * Whether the handshake is a first connect or a reconnect depends on whether sessionId is set.
 * Socket status changes come back through WebSocketStatusObserver, which updates the public
 * status, starts or stops NetworkSessionManager and decides whether to reopen. User session events
 * and session expiry feed into the same teardown path, which closes the user session on the main
 * thread.
 */
package kz.garroro.mobile.core.network

import com.neovisionaries.ws.client.WebSocket
import java.util.UUID
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.app.AppConfigController
import kz.garroro.mobile.core.app.BackupPreference
import kz.garroro.mobile.core.app.DeviceNetworkMeta
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.app.metaPhoneCallState
import kz.garroro.mobile.core.async.dispatchers.MainDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.completed
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.CloseSessionRequest
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

/**
 * Implementation of [MainServerConnection] over a web socket.
 */
internal class MainNetworkManager(private val actor: Actor, private val userController: UserController, private var metaUnit: MetaInterface):
    MainServerConnection {

    private val log = Log(this)
    /**
     * Passed to the socket manager below. The first and last values are 2000 and 10000
     * milliseconds.
     */
    val timeout = SocketTimeoutConfigs(TimeUnit.SECONDS.toMillis(2), 200, 500, TimeUnit.SECONDS.toMillis(10))

    /**
     * The delegate supplies the handshake headers and validates the handshake reply. The socket's
     * own status is observed from init.
     */
    private val socketManager = NetworkSocketManager(actor, ConfigurationController.websocketUrl, SocketManagerDelegateImpl(), timeout)

    private val eventConfirmSender = EventConfirmSenderImpl()
    private val requestManager = NetworkRequestManager(actor)
    /**
     * The ping manager decides when to ping and calls back into sendPing, which can also reopen a
     * closed socket.
     */
    private val pingManager = NetworkPingManager(actor) { pingType -> sendPing(pingType) }
    private val sessionManager = NetworkSessionManager(actor, NetworkSessionListenerImpl())

    /**
     * Starts as Closed, and only the actor-side handlers below change it. Observers of status see
     * every transition.
     */
    private val statusMutable = ScalarMutable<NetworkStatus>(NetworkStatus.Disconnected.Closed)
    override val status: ScalarObservable<NetworkStatus> = statusMutable.observable

    private val ticketInvalidatedMutable = ScalarMutable(false)
    override val ticketInvalidated: ScalarObservable<Boolean> = ticketInvalidatedMutable.observable
    /**
     * Derived from the public status rather than from the socket itself, so it turns true only
     * after processSocketConnected has run.
     */
    private val socketIsConnected: Boolean
        get() = statusMutable.data is NetworkStatus.Connected
    /**
     * Set from the connect reply headers and cleared on disconnect. Volatile makes a write on one
     * thread visible to reads on other threads.
     */
    @Volatile
    override var sessionId: String? = null
        private set

    /**
     * Only null or true is ever stored. onReconnected sets true when the server answers
     * "invalidated", the ConnectError branch reads it, and processSessionInvalidated resets it to
     * null.
     */
    private var isSessionInvalidated: Boolean? = null

    init {
        socketManager.status.addObserver(WebSocketStatusObserver())

        userController.subscribe(UserSessionListener())
    }

    override var pingForced: Boolean = false
        set(value) {
            // Changing the flag restarts pinging in the new mode at once, but only for an
            // authorized user. Otherwise UserSessionEvent.Opened or onAppResume starts it later
            // with the stored value.
            field = value
            if (userController.authorized) {
                pingManager.start(value)
            }
        }

    override fun <R : Any> sendMessage(
        message: ClientMessage,
        reader: (JSObject) -> R,
        timeoutSeconds: Int?
    ): DeferredResult<R> {
            // The request is built on the caller's thread, so the ticket, user type, locale and
            // call state are captured at call time, not at send time.
            val request = Request(
                actor,
                message,
                reader,
                timeoutSeconds,
                userUnit.userController.userInfo?.ssoTicket,
                UserPreferences.getUserType(),
                LocaleManager.locale,
                metaPhoneCallState
            )
            actor.schedule {
                log.info("sendMessage: socketIsConnected=$socketIsConnected, action=${request.action}, id=${request.id}, request={${request.getEnvelope().data}}, userType=${UserPreferences.getUserType()}, locale=${LocaleManager.locale.value}, phoneCallState = $metaPhoneCallState")
                // Registered before sending so a response can be matched by id. If the socket is
                // down, the request stays queued and sendQueuedRequests resends it once a
                // connection is validated.
                requestManager.addRequest(request)
                if (socketIsConnected) {
                    pingManager.onMessageSent()
                    socketManager.sendMessage(request.getEnvelope())
                } else {
                    // No send happens here; the queued request goes out from
                    // processSocketConnected. If the network is off, openSocket fails it at once
                    // with #NETWORK_UNAVAILABLE.
                    openSocket()
                }
            }
            // The deferred is returned before the actor runs the block above. Callers always get a
            // handle even if the request is later cancelled.
            return request.getDeferred() ?: throw IllegalStateException("Deferred can not be null")
    }


    /**
     * Fire-and-forget: there is no reader and the request is not registered with the request
     * manager. If the socket is not connected when the actor runs this, nothing is sent and
     * nothing is retried.
     */
    override fun sendMessage(message: ClientMessage) {
        val request = Request<Unit>(actor, message, null, null, userUnit.userController.userInfo?.ssoTicket, UserPreferences.getUserType(), LocaleManager.locale, metaPhoneCallState)
        actor.schedule {
            log.info("sendMessage: socketIsConnected=$socketIsConnected, userType=${UserPreferences.getUserType()}, action=${request.action}, id=${request.id}, locale=${LocaleManager.locale.value}, phoneCallState = $metaPhoneCallState")

            if (socketIsConnected) {
                socketManager.sendMessage(request.getEnvelope())
            }
        }
    }

    override fun <R> subscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>, reader: (JSObject) -> R, shouldConfirmEvent: Boolean) {
        actor.schedule {
            // Only subscriptions that ask for confirmation get a sender, so the request manager
            // can confirm each received event back to the server.
            val confirmSender = if (shouldConfirmEvent) eventConfirmSender else null
            requestManager.subscribe(action, observer, reader, confirmSender)
        }
    }

    override fun <R> unsubscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>) {
        actor.schedule {
            requestManager.unsubscribe(action, observer)
        }
    }

    override fun close() {
        log.info("close")
        // This schedules its own actor block before the teardown below, so the close request goes
        // out first, and only if the socket is still connected.
        sendMessage(CloseSessionRequest)
        actor.schedule {
            // Pending requests fail with the cancelled error rather than waiting for a socket that
            // will not be reopened.
            requestManager.cancelRequests(AsyncError.cancelled)
            socketManager.close()
        }
    }


    /**
     * Called by the ping manager. When disconnected, an authorized user's ping timer drives
     * reconnection; an unauthorized one does not reopen the socket.
     */
    private fun sendPing(pingType: PingType) {
        log.info("sendPing: socketIsConnected=$socketIsConnected, pingType=$pingType")
        if (socketIsConnected) {
            socketManager.sendPing(pingType)
        } else if (userController.authorized) {
            openSocket()
        }
    }

    private fun openSocket() {
        val networkEnabled = NetworkAvailabilityManager.isNetworkEnabled()
        log.info("openSocket: isNetworkEnabled=$networkEnabled")

        // With the network off, no connection attempt is made. Every waiting request fails
        // immediately and the status becomes NetworkDisabled.
        if (networkEnabled) {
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
     * Resends every request still held by the request manager, including ones sent on a previous
     * socket that got no reply before it closed.
     */
    private fun sendQueuedRequests() {
        requestManager.forEachRequest { request ->
            log.info("Resending request ${request.action}: ${request.id}")
            socketManager.sendMessage(request.getEnvelope())
        }
    }

    private fun processSessionInvalidated() {
        log.info("processSessionInvalidated: sessionId=$sessionId")
        // Reset first so a later ConnectError is handled as an ordinary connect error and not as
        // another invalidation.
        isSessionInvalidated = null
        // Runs on the main dispatcher. An authorized user gets a SESSION_TIMEOUT close with the
        // auth-required texts; otherwise this manager just closes its own connection.
        MainDispatcher.execute {
            if (userController.authorized) {
                userController.close(
                    SessionCloseReason.SESSION_TIMEOUT,
                    Res.string(R.string.auth_required_title),
                    Res.string(R.string.auth_required_description)
                )
            } else {
                close()
            }
        }
    }

    /**
     * An inactive session on resume is treated like a server invalidation, which ends the user
     * session instead of silently reconnecting.
     */
    fun onAppResume() {
        // resume session only if it is active
        if (sessionManager.isActive()) {
            if (userController.authorized) {
                pingManager.start(pingForced)
            }
            sessionManager.resume()
        } else {
            processSessionInvalidated()
        }
    }

    fun onAppPause() {
        // Stopping pings first means no ping reopens the socket while the app is paused.
        pingManager.stop()
        sessionManager.pause()
    }

    /**
     * The returned result is already complete. close() only schedules its work, so the socket may
     * still be open when callers see success.
     */
    fun onClear(): DeferredResult<Unit> {
        close()
        return DeferredResult.completed(AsyncResult.Success(Unit))
    }

    /**
     * Implementation of [SocketManagerDelegate]
     */
    private inner class SocketManagerDelegateImpl : SocketManagerDelegate {

        /**
         * The same sessionId check in applySocketHeader picks the matching header set, so the
         * reply is validated against the kind of handshake that was sent.
         */
        override fun validateConnection(headers: Map<String, List<String>>) = if (sessionId == null) {
            onConnected(headers)
        } else {
            onReconnected(headers)
        }

        private fun onConnected(headers: Map<String, List<String>>): ValidateConnectionResult {
            val status = headers["Garroro-Status"]?.getOrNull(0)
            // Stored even when the handshake is denied. For example, status "disconnected" with
            // SessionId "abc" yields DENY but leaves sessionId set, so the next attempt is a
            // reconnect.
            sessionId = headers["Garroro-SessionId"]?.getOrNull(0)

            val signInConnectionType = SignInConnectionType.fromStringValue(headers["Garroro-SignInConnectionType"]?.getOrNull(0)) ?: SignInConnectionType.REST
            log.info("GarroroHeaders: Garroro-SignInConnectionType = $signInConnectionType")

            // A missing or unrecognized ticket status counts as VALID, so ticketInvalidated
            // becomes true only for an explicit INVALID.
            val ticketStatus = TicketStatus.fromStringValue(headers["Garroro-TicketStatus"]?.getOrNull(0))
                ?: TicketStatus.VALID
            ticketInvalidatedMutable.data = ticketStatus == TicketStatus.INVALID

            log.info("Socket connected: status=$status, sessionId=$sessionId, ticketInvalidated=${ticketInvalidated.data}")

            // Both conditions are required. Status "connected" with no Garroro-SessionId header is
            // denied, because later reconnects and sessionManager.start need the id.
            return if (status == "connected" && sessionId != null) {
                // The sign-in connection type is stored only on an allowed handshake. It defaults
                // to REST when the header is absent or unrecognized.
                AppPreferences.signInConnectionType = signInConnectionType
                ValidateConnectionResult.ALLOW
            } else {
                log.error(Exception("WebSocket connect failed: status=$status, sessionId=${sessionId != null}"))
                ValidateConnectionResult.DENY
            }
        }

        private fun onReconnected(headers: Map<String, List<String>>): ValidateConnectionResult {
            val status = headers["Garroro-Status"]?.getOrNull(0)

            val ticketStatus = TicketStatus.fromStringValue(headers["Garroro-TicketStatus"]?.getOrNull(0))
                ?: TicketStatus.VALID
            ticketInvalidatedMutable.data = ticketStatus == TicketStatus.INVALID

            val signInConnectionType = SignInConnectionType.fromStringValue(headers["Garroro-SignInConnectionType"]?.getOrNull(0)) ?: SignInConnectionType.REST
            log.info("GarroroHeaders: Garroro-SignInConnectionType = $signInConnectionType")
            log.info("Socket reconnected: status=$status, sessionId=$sessionId, ticketInvalidated=${ticketInvalidated.data}")

            // Only "reconnected" keeps the existing session. "invalidated" is denied and flagged
            // so the resulting ConnectError ends the user session; any other value is denied as a
            // plain connect error.
            return when (status) {
                "reconnected" -> {
                    AppPreferences.signInConnectionType = signInConnectionType
                    ValidateConnectionResult.ALLOW
                }
                "invalidated" -> {
                    isSessionInvalidated = true
                    ValidateConnectionResult.DENY
                }
                else -> {
                    log.error(Exception("WebSocket reconnect failed: status=$status"))
                    ValidateConnectionResult.DENY
                }
            }
        }


        override fun applySocketHeader(socket: WebSocket): WebSocket {
            return if (sessionId == null) {
                applyConnectHeader(socket)
            } else {
                applyReconnectHeader(socket)
            }
        }

        /**
         * A new DeviceNetworkMeta is created for each handshake, so IP and operator values reflect
         * the network at connect time.
         */
        private fun applyConnectHeader(socket: WebSocket): WebSocket {
            val networkMeta = DeviceNetworkMeta()
            val meta = metaUnit.meta

            log.info("Applying CONNECT headers")
            socket.addHeader("Garroro-DeviceId", meta.deviceId)
            socket.addHeader("Garroro-InstallId", meta.installId)
            // Previous install and device ids are sent only when they are known; other headers are
            // added even when their value is null.
            BackupPreference.prevInstallId?.let { socket.addHeader("Garroro-PrevInstallId", it) }
            BackupPreference.prevDeviceId?.let { socket.addHeader("Garroro-PrevDeviceId", it) }
            socket.addHeader("Garroro-PlatformType", meta.platformType)
            socket.addHeader("Garroro-PlatformVersion", meta.platformVersion)
            socket.addHeader("Garroro-AppVersion", meta.appVersion)
            socket.addHeader("Garroro-AppBuild", meta.appBuild?.toString())
            socket.addHeader("Garroro-DeviceBrand", meta.deviceBrand)
            socket.addHeader("Garroro-DeviceModel", meta.deviceModel)
            socket.addHeader("Garroro-Ticket", SecretStore.loadTicket())
            socket.addHeader("Garroro-RequestId", UUID.randomUUID().toString())
            socket.addHeader("Garroro-IPAddress", networkMeta.ipAddress)
            socket.addHeader("Garroro-OperatorName", networkMeta.operatorName)
            socket.addHeader("Garroro-OperatorCode", networkMeta.operatorCode)
            socket.addHeader("Garroro-Network", networkMeta.networkConnType)
            socket.addHeader("Garroro-IsEmulator", meta.isEmulator.toString())
            // "none" is sent when no config hash is known, so the header is always present.
            socket.addHeader("Garroro-ConfigHash", AppConfigController.configHash ?: "none")
            socket.addHeader("Garroro-AppUpdateTime", UpdateController.appUpdateTimestamp.format("yyyy-MM-dd'T'HH:mm:ss"))
            socket.addHeader("Garroro-FrontCameraAvailable", App.context.hasFrontCamera().toString())
            return socket
        }

        /**
         * A reconnect sends only the session id, a new request id, the config hash and current
         * network data. The device and ticket headers are left out because the server already has
         * the session.
         */
        private fun applyReconnectHeader(socket: WebSocket): WebSocket {
            log.info("Applying RECONNECT headers")
            val networkMeta = DeviceNetworkMeta()

            log.info("Applying RECONNECT headers")
            socket.addHeader("Garroro-SessionId", sessionId)
            socket.addHeader("Garroro-RequestId", UUID.randomUUID().toString())
            socket.addHeader("Garroro-ConfigHash", AppConfigController.configHash ?: "none")
            socket.addHeader("Garroro-IPAddress", networkMeta.ipAddress)
            socket.addHeader("Garroro-OperatorName", networkMeta.operatorName)
            socket.addHeader("Garroro-OperatorCode", networkMeta.operatorCode)
            socket.addHeader("Garroro-Network", networkMeta.networkConnType)
            return socket
        }

        override fun onDisconnected() {
            // Clearing the id here makes the next handshake a full connect and lets the close and
            // error handlers stop the session manager.
            sessionId = null
        }

        override fun onMessageReceived(message: MessageEnvelope) {
            log.info("onMessageReceived: ${message.toJSObject()}")
            // Every inbound message counts as activity for the ping manager and extends the
            // session, not only replies to requests.
            pingManager.onMessageReceived()
            requestManager.processResponse(message)
            sessionManager.prolongSession()
        }

        override fun onPongReceived(pingType: PingType) {
            // A pong also extends the session, so an idle but responsive connection does not
            // expire.
            pingManager.onPongReceived(pingType)
            sessionManager.prolongSession()
        }
    }

    /**
     * Implementation of [EventConfirmSender]
     */
    private inner class EventConfirmSenderImpl : EventConfirmSender {

        override fun send(message: ClientMessage) {
            // Uses the tracked send with a unit reader, so a confirmation is queued and resent
            // after a reconnect, which the plain fire-and-forget send would not do.
            sendMessage(message, unitReader)
        }
    }

    /**
     * Observer of [WebSocket] status changes
     */
    private inner class WebSocketStatusObserver : ScalarObserver<WebSocketStatus>(actor) {

        /**
         * Each socket status is mapped onto the public NetworkStatus. A ConnectError is split into
         * session invalidation or a network or server failure.
         */
        override fun onChanged(data: WebSocketStatus) {
            when (data) {
                is WebSocketStatus.Connecting -> processSocketConnecting()
                is WebSocketStatus.Connected -> processSocketConnected()
                is WebSocketStatus.Disconnected.SocketClosed -> processSocketClosed()
                is WebSocketStatus.Disconnected.ConnectError ->
                    // reconnect was denied because the server reported the session as invalidated
                    if (isSessionInvalidated == true) {
                        processSessionInvalidated()
                    } else {
                        processConnectError()
                    }
                is WebSocketStatus.Disconnected.SslError -> processSocketCertificateError()
            }
        }

        private fun processSocketConnecting() {
            log.info("processSocketConnecting: sessionId=${sessionId}")
            // Starts a network availability check while connecting; processConnectError later
            // reads its result to choose an error.
            NetworkAvailabilityManager.scheduleCheck(actor)
            statusMutable.data = NetworkStatus.Connecting
        }

        private fun processSocketConnected() {
            log.info("processSocketConnected: sessionId=${sessionId}")
            NetworkAvailabilityManager.setNetworkAvailable()
            // Outstanding requests are flushed before the status turns Connected.
            sendQueuedRequests()

            statusMutable.data = NetworkStatus.Connected
            // A local copy gives one read of the volatile field for both the null check and the
            // start call.
            val sessionId = sessionId
            if (sessionId != null) {
                sessionManager.start(sessionId)
            } else {
                log.error(Exception("socket connected without sessionId"))
            }
        }

        private fun processSocketClosed() {
            log.info("processSocketClosed: sessionId=${sessionId}")
            // The session manager is stopped only when the session id is gone. A close that keeps
            // the id leaves the session running for a reconnect.
            if (sessionId == null) {
                sessionManager.stop()
            }

            // reopen socket only if session is active
            if (sessionManager.isActive() && (userController.authorized || requestManager.getHasPendingRequests())) {
                openSocket()
            } else {
                statusMutable.data = NetworkStatus.Disconnected.Closed
            }
        }

        private fun processConnectError() {
            log.info("processConnectError: sessionId=${sessionId}")
            if (sessionId == null) {
                sessionManager.stop()
            }

            // The error chosen follows the network state. Network off gives NetworkDisabled, a
            // failed availability check gives NetworkUnavailable, and an available network gives
            // ServerUnavailable. If the availability status matches none of these, requests stay
            // pending and the status is left as it was.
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

            }
            else if (NetworkAvailabilityManager.status == NetworkAvailability.UNAVAILABLE) {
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

        private fun processSocketCertificateError() {
            log.info("processSocketCertificateError: sessionId=${sessionId}")
            if (sessionId == null) {
                sessionManager.stop()
            }

            // A certificate error also ends the session before the status is set to SslError.
            processSessionInvalidated()
            statusMutable.data = NetworkStatus.Disconnected.SslError
        }

        override fun onError(error: AsyncError) {
            // status stream errors are ignored
        }
    }

    private inner class UserSessionListener : ValueListener<UserSessionEvent>(actor) {

        /**
         * Opened starts pinging with the stored forced flag. Closed stops pings, fails pending
         * requests as cancelled and closes the socket, without sending the close request that
         * close() sends.
         */
        override fun onValueChanged(value: UserSessionEvent) {
            if (value is UserSessionEvent.Opened) {
                pingManager.start(pingForced)
            } else if (value is UserSessionEvent.Closed) {
                log.info("user session closed")
                pingManager.stop()
                requestManager.cancelRequests(AsyncError.cancelled)
                socketManager.close()
            }
        }
    }

    private inner class NetworkSessionListenerImpl : NetworkSessionListener {

        override fun onSessionExpired() {
            // An expiry reported by the session manager goes through the same path as a server
            // "invalidated" reply.
            processSessionInvalidated()
        }
    }
}
