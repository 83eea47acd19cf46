/*
 * Turns a deep link into the first call event of an outgoing call. It assigns a call id when none
 * exists, validates the link's query parameters, sends the init HTTP request and maps the returned
 * event. Any failure in that path is logged, and the code then falls back to a GSM event built
 * from the link's "phone" parameter, or to an AlertEvent when that parameter is missing. The
 * mapping helpers also log, send analytics events or update the data gateway, depending on the
 * event.
 */
package app.call

import ds.BackgroundTask
import app.call.model.CallDirection
import app.call.model.CallEvent
import app.call.model.AlertEvent
import app.call.model.FinishEvent
import app.call.model.GsmFallbackEvent
import app.call.model.InitCallProcessEvent
import app.call.model.InitCallProcessProgressEvent
import app.call.model.InitCallProcessUrlEvent
import app.call.model.StartGsmEvent
import app.call.model.StartVoipEvent
import app.call.model.StatusEvent
import app.call.model.CallProcessData
import calls.CallState
import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.chat.model2.DeepLink2 as DeepLink
import app.call.model.CallAnalyticsData as ChangePasswordBinding
import app.navigation3.AnalyticsTargetController
import app.gateway.LoggerGateway
import app.mapping5.DataFactory
import app.webrtc.CallPermissions
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.calls.domain.models.exceptions.CallException
import java.util.UUID

internal class OutgoingCallUseCase(
    private val networkGateway: JanusCallsRepository,
    private val dataGateway: DataGateway,
    private val permissionGateway: CallPermissions,
    private val loggerGateway: LoggerGateway,
    private val analyticsGateway: AnalyticsTargetController
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    // REASON: Execute initialization HTTP call and map response into domain event.
    suspend fun startOutgoingCall(
        deepLink: DeepLink?,
        state: CallState
    ): CallEvent {
        // A null link ends the flow before any call id or data is stored.
        if (deepLink == null) {
            loggerGateway.log(InitCallProcessUrlEvent(target = "url is null"))
            return FinishEvent()
        }

        // A call id that is already present is reused, so a repeated call for the same process
        // keeps its id and skips this setup and its logging.
        if (dataGateway.callId.isBlank()) {
            val newCallId = UUID.randomUUID().toString()
            val direction = CallDirection.OUTGOING
            dataGateway.callId = newCallId
            dataGateway.direction = direction
            dataGateway.callData = ChangePasswordBinding(
                orderId = deepLink.getQueryParameter("id"),
                callId = newCallId,
                source = deepLink.getQueryParameter("source"),
                startedBy = deepLink.getQueryParameter("startedBy"),
                direction = direction
            )
            loggerGateway.callBinding = dataGateway.callData

            loggerGateway.log(InitCallProcessEvent(processId = newCallId, target = deepLink))
            loggerGateway.log(CallEvent.DevicesConfigured())
        }

        try {
            loggerGateway.log(InitCallProcessEvent(processId = dataGateway.callId, processState = state))

            // A missing source, id or phone throws CallInitProcess, which is caught below and
            // logged with only its reason; startedBy may be null.
            val product = deepLink.getQueryParameter("source")
                ?: throw CallException.CallInitProcess("source is null")
            val id = deepLink.getQueryParameter("id")
                ?: throw CallException.CallInitProcess("id is null")
            val phone = deepLink.getQueryParameter("phone")
                ?: throw CallException.CallInitProcess("phone is null")
            val startedBy = deepLink.getQueryParameter("startedBy")

            val processData = CallProcessData(
                state = state,
                source = product,
                id = id,
                phone = phone,
                startedBy = startedBy,
                hasMicrophonePermission = permissionGateway.hasRecordAudioPermission(),
                hasFsiPermission = permissionGateway.canUseFullScreenIntent(),
                hasConsent = dataGateway.hasConsent
            )

            // Only a successful response reaches onInit; a failed Result throws from getOrThrow
            // and lands in the catch.
            return networkGateway.httpRequest(
                callProcessData = processData,
                generatedCallId = dataGateway.callId
            ).getOrThrow().onInit()
        } catch (e: Exception) {
            // Errors are logged with kind 0, and an AsyncException reports its wrapped error's
            // message. After the catch, execution continues into the GSM fallback.
            when (e) {
                is CallException.CallInitProcess -> loggerGateway.log(
                    InitCallProcessUrlEvent(target = e.reason)
                )

                else -> loggerGateway.log(
                    InitCallProcessProgressEvent(
                        processId = dataGateway.callId,
                        kind = 0,
                        target = if (e is AsyncException) e.error.message else e.message
                    )
                )
            }
        }

        loggerGateway.log(GsmFallbackEvent())
        // If "phone" was the missing parameter, this yields AlertEvent(null) rather than a GSM
        // event.
        return deepLink.getQueryParameter("phone").normalizePhone()
    }

    override fun stop(): Result<Unit> = Result.success(Unit)

    // REASON: Map init states into domain events with phone normalization fallback.
    private fun CallEvent.onInit(): CallEvent {
        // Logs kind 1 with the event's message before mapping. The response events below are
        // returned unchanged, except StartGsmEvent, which is rebuilt by normalizePhone.
        loggerGateway.log(
            InitCallProcessProgressEvent(
                processId = dataGateway.callId,
                kind = 1,
                target = message
            )
        )
        return when (this) {
            is StartVoipEvent -> {
                // Start time and call info are recorded only for a VoIP start.
                dataGateway.startTimeMillis = System.currentTimeMillis()
                dataGateway.callInfo = voipData.callInfo
                this
            }

            is StartGsmEvent -> gsmNumber.normalizePhone()

            is StatusEvent -> {
                analyticsGateway.sendEvent(DataFactory.machine())
                this
            }

            is AlertEvent -> {
                analyticsGateway.sendEvent(DataFactory.abonent())
                this
            }

            else -> this
        }
    }

    /**
     * Trims the number and adds "+" before a leading "77": " 7712 " becomes "tel:+7712", while
     * "8712" stays "tel:8712". A null number logs an error, sends the phone analytics event and
     * returns AlertEvent(null).
     */
    private fun String?.normalizePhone(): CallEvent {
        return if (this != null) {
            val phoneNumber = Regex("^77").replace(trim(), "+77")

            StartGsmEvent("tel:$phoneNumber")
        } else {
            loggerGateway.log(
                InitCallProcessProgressEvent(
                    processId = dataGateway.callId,
                    kind = 0,
                    target = "gsmNumber is null"
                )
            )
            analyticsGateway.sendEvent(DataFactory.phone())
            AlertEvent(null)
        }
    }
}
