/*
 * Sets up an incoming call inside runCatching, so every thrown exception, including permission
 * denials, comes back as a failed Result instead of propagating. It first stores the call identity
 * in the shared data gateway and logger, then checks notification and full-screen permissions.
 * Next it starts signaling and waits for the first event. Finally it creates a session and SIP
 * plugin handle, registers, and waits for a WarningState event. Each stage is timed in wall-clock
 * milliseconds and logged, while start and stop do nothing.
 */
package app.call

import ds.BackgroundTask
import app.call.model.CallDirection
import app.call.model.CallEvent
import app.call.model.StateCallChangedEvent
import app.call.model.RegistrationData
import app.call.model.SessionData
import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.call.model.CallAnalyticsData as ChangePasswordBinding
import app.config6.TimeoutConfigProvider
import app.gateway.LoggerGateway
import app.webrtc.CallPermissions
import app.webrtc.KeepAliveGateway
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kz.garroro.mobile.calls.domain.models.exceptions.CallException
import kz.garroro.mobile.calls.domain.models.exceptions.CallNotificationPermissionDeniedException
import app.state3.WarningState
import modules.AppConfig
import kotlin.time.Duration.Companion.seconds

internal class IncomingCallUseCase(
    private val dataGateway: DataGateway,
    private val loggerGateway: LoggerGateway,
    private val permissionGateway: CallPermissions,
    private val networkGateway: JanusCallsRepository,
    private val keepAliveGateway: KeepAliveGateway,
    private val config: TimeoutConfigProvider
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun handleIncomingCall(registration: RegistrationData): Result<Unit> = runCatching {
        // REASON: Persist incoming call data.
        dataGateway.callId = registration.callId
        dataGateway.callInfo = registration.callInfo
        dataGateway.direction = CallDirection.INCOMING

        // The cast is unchecked, so a value under "orderId", "product" or "startedBy" that is
        // neither a String nor null throws ClassCastException here, which runCatching turns into a
        // failure.
        val analytics = registration.callInfo.analyticsData as Map<String, Any?>
        dataGateway.callData = ChangePasswordBinding(
            callId = registration.callId,
            orderId = analytics["orderId"] as String?,
            source = analytics["product"] as String?,
            startedBy = analytics["startedBy"] as String?,
            direction = CallDirection.INCOMING
        )

        loggerGateway.callBinding = dataGateway.callData
        loggerGateway.callParticipants = registration.callInfo
        loggerGateway.log(CallEvent.DevicesConfigured())
        loggerGateway.log(StateCallChangedEvent("Init"))

        // Call data is already stored and logged when a permission check fails, so a failed Result
        // still leaves the gateway populated.
        if (!permissionGateway.notificationManager.areNotificationsEnabled()) {
            throw CallNotificationPermissionDeniedException()
        }

        if (!permissionGateway.canUseFullScreenIntent()) {
            throw CallException.FSIPermissionDenied()
        }

        // REASON: Listen for signaling events before creating SIP sessions.
        val firstEventStart = System.currentTimeMillis()
        // The timeout is computed but not applied to the calls below.
        val stateTimeout = config.getStateTimeout()
        networkGateway.startListening(
            AppConfig(
                callId = registration.callId,
                direction = CallDirection.INCOMING
            ),
        ).getOrThrow()
        networkGateway.receiveEvent().getOrThrow()
        // For example, if listening starts at 1000 ms and the first event arrives at 1350 ms, 350
        // is logged as the first-event duration.
        val firstEventDuration = System.currentTimeMillis() - firstEventStart

        loggerGateway.log(
            CallEvent.ReceiveFirstEvent(
                firstEventDuration
            )
        )

        // REASON: Create session and SIP plugin, then register and wait for confirmation.
        val sessionStartTime = System.currentTimeMillis()
        val sessionId = networkGateway.createSession().getOrThrow()

        val pluginHandleId =
            networkGateway.createSipSession(sessionId).getOrThrow()

        val session = SessionData(
            id = sessionId,
            pluginId = pluginHandleId
        )
        // Session data is stored and keep-alive started before register, which needs the same
        // session id and plugin handle.
        dataGateway.sessionData = session
        keepAliveGateway.startKeepAlive(session)

        networkGateway.register(
            sessionData = session,
            registrationData = registration
        ).getOrThrow()

        // Suspends until the first WarningState is emitted; the value is only awaited, not used,
        // and the duration logged below includes this wait.
        networkGateway.janusEvents
            .filter { it is WarningState }
            .first() as WarningState

        val sessionDuration = System.currentTimeMillis() - sessionStartTime
        loggerGateway.log(CallEvent.CreateSessionCompleted(sessionDuration))
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
