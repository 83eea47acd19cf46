package app.calls.janus

import app.call.model.CallEvent
import app.call.model.CallProcessData
import app.call.model.RegistrationData
import app.call.model.SessionData
import app.calls.data.CallInitClient
import app.calls.data.ConnectLoop
import app.calls.data.QueueDrainLoop
import app.calls.data.WebSocketClient
import app.janus.AttachOrMessageRequest
import app.janus.JanusRequest
import app.janus.JanusRequestType
import app.janus.SessionControlRequest
import app.json.JSObject
import app.payload.EventPayload
import app.steps.StepHolder
import app.janus.SipPlugin
import app.payment.command.MessageCommand
import app.sdp.message.AnalyticsListener
import app.sdp.message.SdpAnswerMessage
import app.state3.DetailedState
import app.state3.MessageState
import app.status.StatusPresenter
import ds.BackgroundTask
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import modules.AppConfig
import sip.SipRegistrationRequest
import java.math.BigDecimal

/**
 * The call's signalling with the Janus gateway's SIP plugin, over the calls websocket
 * ([WebSocketClient]: its connect loop, its request queue and the messages it parses). A request
 * is queued on the socket and answered by the gateway message that carries its transaction id
 * (the match filters of this package); the plugin's own events (registered, incoming call,
 * accepted, hangup, ...) come on [events] as the app.state3 message states.
 */
class JanusCallsRepository internal constructor(
    private val ws: WebSocketClient,
    private val initClient: CallInitClient,
    private val statusPresenter: StatusPresenter,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * The outgoing call's init request (OutgoingCallUseCase): the call's data and the id generated
     * for it go to the call init service as one process update (EventPayload's call-process kind),
     * through [initClient]; the service answers with the call's next step (StartVoip, StartGsm,
     * Alert, PromoBackdrop, ...), as a call event.
     */
    suspend fun httpRequest(callProcessData: CallProcessData, generatedCallId: String): Result<CallEvent> =
        initClient.initCall(EventPayload(callProcessData, generatedCallId)) { data ->
            (StepHolder.defaultCache(data) as StepHolder).step
        }

    /** Every message of the gateway, in the order the socket received them. */
    val events: Flow<MessageState> = ws.eventFlow.filterIsInstance<MessageCommand>().map { it.message }

    /** The same messages, as the incoming call waits on them. */
    val janusEvents: Flow<MessageState> get() = events

    /** The same messages, as the call screen's registrar maps them to call states. */
    val dispatcher: Flow<MessageState> get() = events

    /** Queues a request on the socket without waiting for its answer (keep-alives, trickle candidates). */
    inner class Outbox {
        fun send(request: JanusRequest) = ws.enqueue(request)

        fun submit(request: JanusRequest) = ws.enqueue(request)
    }

    val datasource: Outbox = Outbox()

    val requests: Outbox get() = datasource

    /**
     * Opens the socket for the call described by [config] (reconnecting while the socket's scope
     * lives) and starts sending the queued requests; returns once the socket is connected.
     * Loops already running are kept.
     */
    suspend fun startListening(config: AppConfig): Result<Unit> = runCatching {
        if (ws.connectJob?.isActive != true) {
            ws.connectJob = ws.scope.launch { ConnectLoop(ws, config).run(this) }
        }
        if (ws.sendJob?.isActive != true) {
            ws.sendJob = ws.scope.launch { QueueDrainLoop(ws).run(this) }
        }
        ws.awaitConnected().getOrThrow()
    }

    /** Waits for the next message of the gateway. */
    suspend fun receiveEvent(): Result<MessageState> = runCatching { events.first() }

    suspend fun receiveEvents(): Result<MessageState> = receiveEvent()

    /** Creates a gateway session; its id. */
    suspend fun createSession(): Result<BigDecimal> = runCatching {
        val request = CreateSessionRequest()
        val filter = RequestMatchFilter(request)
        val reply = exchange(request) { filter.matches(it) } as DetailedState
        reply.details.getBigDecimal("id")
    }

    /** Attaches the SIP plugin to the session [sessionId]; the plugin handle's id. */
    suspend fun createSipSession(sessionId: BigDecimal): Result<BigDecimal> = runCatching {
        // The attach request names the plugin itself and does not read its first argument.
        val request = AttachOrMessageRequest(SipPlugin, sessionId)
        val filter = ResponseMatchFilter(request)
        val reply = exchange(request) { filter.matches(it) } as DetailedState
        reply.details.getBigDecimal("id")
    }

    /**
     * Registers the call's SIP account ([registrationData]'s user, display name and proxy) on the
     * plugin handle; returns once the gateway has taken the request (the registration itself is
     * confirmed by a later event).
     */
    suspend fun register(sessionData: SessionData, registrationData: RegistrationData): Result<Unit> = runCatching {
        val message = SipRegistrationRequest(
            "register", null, null, null, null, null, null,
            registrationData.username, null, null, null, registrationData.displayName, null,
            registrationData.proxy, null, null, null, null, null, null, null,
        )
        val request = AttachOrMessageRequest(message, sessionData)
        val filter = MessageMatchFilter(request)
        exchange(request) { filter.matches(it) }
        Unit
    }

    /** Accepts the incoming call with the local answer [sdp]. */
    suspend fun sendMessage(sessionData: SessionData, sdp: String): Result<Unit> = runCatching {
        val request = AttachOrMessageRequest(SdpAnswerMessage(sdp, 4), sessionData)
        val filter = StatusMatchFilter(request)
        exchange(request) { filter.matches(it) }
        Unit
    }

    /**
     * Places the outgoing call: the plugin's "call" to [callee] with the local offer [sdpOffer],
     * under the SIP Call-ID [callId] the call was registered with; returns once the gateway has
     * taken the request (the answer comes as a later event).
     */
    suspend fun sendCredentials(sessionData: SessionData, callId: String, callee: String, sdpOffer: String): Result<Unit> =
        runCatching {
            val request = AttachOrMessageRequest(CallMessage(callee, callId, sdpOffer), sessionData)
            val filter = MessageMatchFilter(request)
            exchange(request) { filter.matches(it) }
            Unit
        }

    /** Detaches the plugin handle of [sessionData]. */
    suspend fun detach(sessionData: SessionData): Result<Unit> = runCatching {
        val request = SessionControlRequest(sessionData, 2)
        val filter = TimeoutMatchFilter(request)
        exchange(request) { filter.matches(it) }
        Unit
    }

    /** Sends a keep-alive for the session of [sessionData] and waits for the gateway's answer. */
    suspend fun keepAlive(sessionData: SessionData): Result<Unit> = runCatching {
        val request = SessionControlRequest(sessionData, 3)
        val filter = TimeoutMatchFilter(request)
        exchange(request) { filter.matches(it) }
        Unit
    }

    /**
     * Queues [request] and waits for the first message [matches] accepts. The wait starts before
     * the request is queued, so a fast answer is not missed.
     */
    private suspend fun exchange(request: JanusRequest, matches: (MessageState) -> Boolean): MessageState =
        coroutineScope {
            val reply = async(start = CoroutineStart.UNDISPATCHED) { events.first(matches) }
            ws.enqueue(request)
            reply.await()
        }

    /** The SIP plugin's "call" request, with the offer as its session description. */
    private class CallMessage(
        private val uri: String,
        private val callId: String,
        private val sdp: String,
    ) : AnalyticsListener {
        override fun getBody(): JSObject {
            val body = JSObject(null as String?)
            body.putNonBlankString("request", "call")
            body.putNonBlankString("uri", uri)
            body.putNonBlankString("call_id", callId)
            return body
        }

        override fun jsep(): JSObject {
            val offer = JSObject(null as String?)
            offer.putNonBlankString("type", "offer")
            offer.putNonBlankString("sdp", sdp)
            return offer
        }
    }

    /** Janus "create": a new session, answered with its id. */
    private class CreateSessionRequest : JanusRequest(JanusRequestType.CREATE) {
        override fun getState(): JSObject = requestBody
    }
}
