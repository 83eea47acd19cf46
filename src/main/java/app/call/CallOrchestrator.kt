/*
 * Runs an outgoing call from setup to the call screen inside one runCatching block, so the first
 * getOrThrow failure or thrown exception ends the sequence and comes back as a failed Result. The
 * steps run in a fixed order: wake locks and audio, event listening, session and SIP session
 * creation, stored session data and keep-alive, registration and the wait for its confirmation,
 * SDP offer and credentials, and last the service, audio routing, call activity and microphone
 * permission. prepare and release do no work and always succeed.
 */
package app.call

import android.content.Intent
import app.mapping5.DataFactory
import app.config6.TimeoutConfigProvider
import app.call.model.CallDirection
import app.call.model.CallEvent3
import callmodel.JanusStateChapter
import app.call.model.RegistrationData
import app.call.model.SessionData
import app.call.model.StateCallChangedEvent
import app.navigation3.AnalyticsTargetController
import gateways.AppStateViewModel
import gateways.LoggerGateway
import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import app.state3.WarningState
import kz.garroro.mobile.calls.presentation.CallService
import modules.AppConfig
import scenario.CallScenario
import app.webrtc.AudioDeviceController
import app.webrtc.CallPermissions
import app.webrtc.CallServiceStopper
import app.webrtc.CallSessionHolder
import app.webrtc.CallWakeLockController
import app.webrtc.KeepAliveGateway
import kotlin.time.Duration.Companion.seconds

class CallOrchestrator(
    private val activityGateway: CallSessionHolder,
    private val callServiceGateway: CallServiceStopper,
    private val audioDeviceManager: AudioDeviceController,
    private val analyticsGateway: AnalyticsTargetController,
    private val dataGateway: DataGateway,
    private val permissionGateway: CallPermissions,
    private val networkGateway: JanusCallsRepository,
    private val keepAliveGateway: KeepAliveGateway,
    private val webrtcGateway: AppStateViewModel,
    private val loggerGateway: LoggerGateway,
    private val wakeLockGateway: CallWakeLockController,
    private val config: TimeoutConfigProvider
) : CallScenario {

    override fun prepare(): Result<Unit> = Result.success(Unit)

    /**
     * Steps that already ran stay in effect when a later step fails, because nothing in this
     * method undoes them.
     */
    suspend fun startCall(
        registration: RegistrationData
    ): Result<Unit> = runCatching {

        wakeLockGateway.initLocks()
        // 0. Подготовка аудио
        audioDeviceManager.activate()
        // 1. Аналитика
        analyticsGateway.sendEvent {
            DataFactory(
                CallDirection.OUTGOING
            )
        }

        // 2. Таймаут
        if (registration.timeoutInSec == null) {
            val timeoutSec = (TimeoutConfigProvider.parseTimeout(
                config.loadConfig(),
                "requestTimeoutSec"
            ) ?: 5.seconds).inWholeSeconds
        }

        val callInfo = AppConfig(
            registration.callId,
            CallDirection.OUTGOING
        )
        // 3. Подключение к событиям
        networkGateway.startListening(
            callInfo,
        ).getOrThrow()

        // Listening starts and receiveEvent is awaited before any session exists; a failure from
        // either aborts the call before a session is created.
        networkGateway.receiveEvent().getOrThrow()

        // 4. Создание сессии
        val session = networkGateway.createSession().getOrThrow()
        val sipSession = networkGateway.createSipSession(session).getOrThrow()
        val sessionData = SessionData(session, sipSession)

        // Stored before keep-alive and registration start, so code reading dataGateway sees the
        // session of this call.
        dataGateway.sessionData = sessionData

        keepAliveGateway.startKeepAlive(sessionData)

        // 5. Регистрация
        val start = System.currentTimeMillis()

        // register only sends the request; the code then suspends until the first WarningState
        // arrives on networkGateway.events, with no timeout of its own, and the cast cannot fail
        // because of the filter.
        networkGateway.register(
            sessionData,
            registration
        ).getOrThrow()

        // ожидание подтверждения регистрации
        networkGateway.events.filter { it is WarningState }.first() as WarningState

        // Measures the time from just before register to the confirmation, for example start at
        // 1000 ms and confirmation at 1350 ms logs 350.
        val duration = System.currentTimeMillis() - start
        loggerGateway.logEvent(
            CallEvent3(
                duration,
                JanusStateChapter.REGISTRATION_TIME_MS
            )
        )
        loggerGateway.logStateChange(
            StateCallChangedEvent(
                "Calling"
            )
        )

        // 6. Отправка credential'ов
        val callee = registration.callInfo.callee.uri
        // The offer is made only after registration is confirmed and is sent together with the
        // call id and callee URI.
        val sdpOffer = webrtcGateway.createOffer(false).getOrThrow()

        networkGateway.sendCredentials(
            sessionData,
            registration.callId,
            callee,
            sdpOffer
        ).getOrThrow()
        loggerGateway.logEvent(
            CallEvent3(
                JanusStateChapter.STARTED
            )
        )

        // A non-null notification title takes precedence; otherwise the callee's display name is
        // passed to the service.
        val displayName = registration.notificationData?.title
            ?: registration.callInfo.callee.displayName

        // Any running call service is stopped before a new one is started with the display name
        // extra.
        callServiceGateway.stop()

        val intent = Intent(
            callServiceGateway.context,
            CallService::class.java
        )
        intent.putExtra(
            "CallService.DISPLAY_NAME",
            displayName
        )
        callServiceGateway.context.startService(intent)
        webrtcGateway.startAudioRouting()

        activityGateway.startCallActivity(false)

        // The permission check comes after the call screen is shown, so a failing
        // waitForPermissions fails the result while the call is already under way.
        if (
            permissionGateway.hasRecordAudioPermission().not()
        ) {
            permissionGateway.waitForPermissions().getOrThrow()
        }

        Unit
    }

    override fun release(): Result<Unit> = Result.success(Unit)
}
