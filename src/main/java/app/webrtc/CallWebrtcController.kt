/*
 * Drives one audio-only WebRTC peer connection for a call and exposes it as an AppStateViewModel.
 * ensurePeerConnection builds the connection on first use and caches it, so the offer and answer
 * methods and the stats loop all share one instance until dispose closes it. Each SDP step turns
 * WebRTC's callback observers into a suspend call with suspendCoroutine and folds failures into a
 * Result through runCatching. ICE servers and media constraints come from CallConfigProvider, with
 * built-in defaults, and state starts at IdleState and is reset to it.
 */
package app.webrtc

import android.os.Build
import appstate.AppStateViewModel
import callconfig.CallConfigProvider
import app.state3.ReceiptContent as CallEvent
import app.state3.ViewState as CallState
import app.state3.IdleState
import app.call.status.UiHelpers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kz.garroro.mobile.GarroroKzApp
import app.featurecall.FeatureCallHolder as CallLogger
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RTCStatsReport
import org.webrtc.SessionDescription
import org.webrtc.audio.JavaAudioDeviceModule
import sdp.SdpCreateObserver

private const val DEFAULT_DISPOSE_JOB_MESSAGE = "CallWebrtcController disposed"

class CallWebrtcController(
    private val app: GarroroKzApp,
    private val config: CallConfigProvider,
) : AppStateViewModel {

    /**
     * A SupervisorJob keeps one failing child from cancelling the others, and dispose cancels the
     * whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val _state: MutableStateFlow<CallState> = MutableStateFlow(IdleState.INSTANCE)
    override val state = _state.asStateFlow()

    /**
     * The unbounded extra buffer lets emitters proceed without suspending, however slowly
     * collectors read.
     */
    @JvmField internal val _events = MutableSharedFlow<CallEvent>(extraBufferCapacity = Int.MAX_VALUE)
    override val events = _events.asSharedFlow()

    private var peerConnection: PeerConnection? = null
    private var job: Job? = null

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Creates an offer, installs it as the local description and returns its SDP text for
     * signaling. With iceRestart set, the offer requests an ICE restart.
     */
    override suspend fun createOffer(iceRestart: Boolean): Result<String> = runCatching {
        CallLogger.errorLogger.debug("createOffer")
        val constraints = createMediaConstraints(iceRestart)

        val offer = suspendCoroutine<SessionDescription> { cont ->
            ensurePeerConnection()?.createOffer(SdpCreateObserver(cont, 17), constraints)
        }

        // Setting the description is a second callback round. A failed Result is rethrown here so
        // runCatching reports the whole call as failed.
        suspendCoroutine<Result<Unit>> { cont ->
            ensurePeerConnection()?.setLocalDescription(SetDescriptionObserver(cont), offer)
        }.getOrThrow()

        offer.description
    }

    override suspend fun handleAnswer(answer: String): Result<Unit> = runCatching {
        CallLogger.errorLogger.debug("handleAnswer")
        // An answer is only applied while our own offer is pending
        if (ensurePeerConnection()?.signalingState() != PeerConnection.SignalingState.HAVE_LOCAL_OFFER) return@runCatching

        val sdp = SessionDescription(SessionDescription.Type.ANSWER, answer)

        suspendCoroutine<Result<Unit>> { cont ->
            ensurePeerConnection()?.setRemoteDescription(SetDescriptionObserver(cont), sdp)
        }.getOrThrow()
    }

    /**
     * The remote offer must be in place before createAnswer can produce the reply.
     */
    override suspend fun handleOffer(offer: String): Result<Unit> = runCatching {
        CallLogger.errorLogger.debug("handleOffer")
        val sdp = SessionDescription(SessionDescription.Type.OFFER, offer)

        suspendCoroutine<Result<Unit>> { cont ->
            ensurePeerConnection()?.setRemoteDescription(SetDescriptionObserver(cont), sdp)
        }.getOrThrow()
    }

    override suspend fun createAnswer(): Result<String> = runCatching {
        CallLogger.errorLogger.debug("createAnswer")
        val constraints = createMediaConstraints()

        val answer = suspendCoroutine<SessionDescription> { cont ->
            ensurePeerConnection()?.createAnswer(SdpCreateObserver(cont, 17), constraints)
        }

        suspendCoroutine<Result<Unit>> { cont ->
            ensurePeerConnection()?.setLocalDescription(SetDescriptionObserver(cont), answer)
        }.getOrThrow()

        answer.description
    }

    /**
     * Stops the stats loop, drops the connection and resets state to idle before cancelling the
     * scope. Any exception along the way becomes a failed Result.
     */
    fun dispose(): Result<Unit> = runCatching {
        job?.cancel()
        job = null

        ensurePeerConnection()?.close()
        peerConnection = null

        _state.value = IdleState.INSTANCE

        scope.coroutineContext.cancel()

        CallLogger.errorLogger.debug(DEFAULT_DISPOSE_JOB_MESSAGE)
    }

    @Suppress("LongMethod")
    private fun ensurePeerConnection(): PeerConnection? {
        // The cached instance skips the factory setup below, so that setup runs once per
        // connection.
        if (peerConnection != null) return peerConnection

        // A configured iceServers list takes precedence over the built-in STUN list.
        val urls = config.loadConfig().getList("iceServers") ?: listOf(
            "stun:stun.l.google.com:19302",
            "stun:stun1.l.google.com:19302",
            "stun:stun2.l.google.com:19302",
            "stun:stun3.l.google.com:19302",
            "stun:stun4.l.google.com:19302"
        )

        val iceServers = urls.map {
            PeerConnection.IceServer.builder(it).createIceServer()
        }

        // Continual gathering keeps collecting candidates after the first round. The receiving
        // timeout is 3,000 ms, and the jitter buffer is capped at 50 packets.
        val rtcConfig = PeerConnection.RTCConfiguration(iceServers).apply {
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            audioJitterBufferFastAccelerate = true
            audioJitterBufferMaxPackets = 50
            iceTransportsType = PeerConnection.IceTransportsType.ALL
            iceConnectionReceivingTimeout = 3_000
        }

        val options = PeerConnectionFactory.Options().apply {
            disableNetworkMonitor = false
        }

        PeerConnectionFactory.initialize(
            PeerConnectionFactory
                .InitializationOptions
                .builder(app)
                .createInitializationOptions()
        )

        // The hardware echo canceller and noise suppressor are requested only on Android 10 (Q)
        // and newer.
        val audioDeviceModule = JavaAudioDeviceModule
            .builder(app)
            .setUseHardwareAcousticEchoCanceler(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            .setUseHardwareNoiseSuppressor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            .createAudioDeviceModule()

        val factory = PeerConnectionFactory.builder()
            .setOptions(options)
            .setAudioDeviceModule(audioDeviceModule)
            .createPeerConnectionFactory()

        peerConnection = factory.createPeerConnection(rtcConfig, PeerConnectionObserver(this))

        val audioSource = factory.createAudioSource(createMediaConstraints())
        // A random suffix gives the track a distinct id each time a connection is built.
        val audioTrack = factory.createAudioTrack("Audio_${UiHelpers.generateRandomString()}", audioSource)

        peerConnection?.addTrack(audioTrack)

        return peerConnection
    }

    /**
     * Reads config on every call. For example, with no config and iceRestart true, mandatory holds
     * OfferToReceiveAudio=true and IceRestart=true, and optional holds the six default pairs.
     */
    private fun createMediaConstraints(iceRestart: Boolean = false) = MediaConstraints().apply {
        val mandatoryConfig = config.loadConfig().getMap("mandatoryMediaConstraints")
            ?: mapOf("OfferToReceiveAudio" to "true")

        for ((k, v) in mandatoryConfig) {
            mandatory.add(MediaConstraints.KeyValuePair(k, v))
        }

        if (iceRestart) {
            mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
        }

        val optionalConfig = config.loadConfig().getMap("optionalMediaConstraints")
            ?: mapOf(
                "DtlsSrtpKeyAgreement" to "true",
                "googEchoCancellation" to "true",
                "googAutoGainControl" to "true",
                "googHighpassFilter" to "true",
                "googNoiseSuppression" to "true",
                "googTypingNoiseDetection" to "true",
            )

        for ((k, v) in optionalConfig) {
            optional.add(MediaConstraints.KeyValuePair(k, v))
        }
    }

    /**
     * Any earlier loop is cancelled first, so only one runs. Each pass waits for a stats report
     * and shifts the last report into previousStats.
     */
    override fun startAudioRouting() {
        var previousStats: RTCStatsReport? = null
        var currentStats: RTCStatsReport? = null

        job?.cancel()
        job = scope.launch {
            while (isActive) {
                val report = suspendCoroutine<RTCStatsReport> { cont ->
                    ensurePeerConnection()?.getStats { cont.resume(it) }
                }
                previousStats = currentStats
                currentStats = report
            }
        }
    }

    /**
     * Also clears job, so a later startAudioRouting starts fresh.
     */
    override fun stopPolling() {
        job?.cancel()
        job = null
    }
}
