// Stand-in for libwebrtc's Java API (org.webrtc, io.github.webrtc-sdk:android), which no registry here serves:
// just the members the app calls, with the real names and signatures. There is no native library behind it:
// a peer connection gathers no candidates and carries no media; creating an offer or an answer reports
// onCreateFailure and setting a description reports onSetFailure ("WebRTC is not available"); stats are empty.
package org.webrtc

import android.content.Context
import org.webrtc.audio.AudioDeviceModule

private const val NOT_AVAILABLE = "WebRTC is not available"

class SessionDescription(@JvmField val type: Type, @JvmField val description: String) {
    enum class Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK;

        fun canonicalForm(): String = name.lowercase()

        companion object {
            @JvmStatic
            fun fromCanonicalForm(canonical: String): Type = valueOf(canonical.uppercase())
        }
    }
}

interface SdpObserver {
    fun onCreateSuccess(sdp: SessionDescription?)
    fun onSetSuccess()
    fun onCreateFailure(error: String?)
    fun onSetFailure(error: String?)
}

class MediaConstraints {
    class KeyValuePair(private val key: String, private val value: String) {
        fun getKey(): String = key
        fun getValue(): String = value
        override fun toString(): String = "$key: $value"
    }

    @JvmField val mandatory: MutableList<KeyValuePair> = ArrayList()
    @JvmField val optional: MutableList<KeyValuePair> = ArrayList()

    override fun toString(): String = "mandatory: $mandatory, optional: $optional"
}

class IceCandidate(@JvmField val sdpMid: String?, @JvmField val sdpMLineIndex: Int, @JvmField val sdp: String?) {
    override fun toString(): String = "$sdpMid:$sdpMLineIndex:$sdp"
}

open class MediaStreamTrack internal constructor(private val trackId: String) {
    private var isEnabled = true

    fun id(): String = trackId
    fun kind(): String = "audio"
    fun enabled(): Boolean = isEnabled
    fun setEnabled(enable: Boolean): Boolean {
        isEnabled = enable
        return true
    }

    open fun dispose() = Unit
}

class AudioTrack internal constructor(id: String) : MediaStreamTrack(id) {
    fun setVolume(volume: Double) = Unit
}

open class MediaSource internal constructor() {
    open fun dispose() = Unit
}

class AudioSource internal constructor() : MediaSource()

class MediaStream internal constructor(private val streamId: String) {
    @JvmField val audioTracks: MutableList<AudioTrack> = ArrayList()

    fun getId(): String = streamId
    override fun toString(): String = "[$streamId:A=${audioTracks.size}]"
}

class RtpReceiver internal constructor() {
    fun track(): MediaStreamTrack? = null
    fun id(): String = ""
}

class RtpSender internal constructor(private val sendTrack: MediaStreamTrack?) {
    fun track(): MediaStreamTrack? = sendTrack
    fun id(): String = sendTrack?.id() ?: ""
}

class DataChannel internal constructor() {
    fun label(): String = ""
    fun close() = Unit
}

class RTCStats(
    private val timestampUs: Double,
    private val type: String,
    private val id: String,
    private val members: Map<String, Any>
) {
    fun getTimestampUs(): Double = timestampUs
    fun getType(): String = type
    fun getId(): String = id
    fun getMembers(): Map<String, Any> = members
}

class RTCStatsReport(private val timestampUs: Double, private val stats: Map<String, RTCStats>) {
    fun getTimestampUs(): Double = timestampUs
    fun getStatsMap(): Map<String, RTCStats> = stats
    override fun toString(): String = "{timestampUs: $timestampUs, stats: $stats}"
}

fun interface RTCStatsCollectorCallback {
    fun onStatsDelivered(report: RTCStatsReport)
}

class PeerConnection internal constructor(private val observer: Observer) {

    enum class IceGatheringState { NEW, GATHERING, COMPLETE }
    enum class IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
    enum class PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }
    enum class SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }
    enum class ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }
    enum class IceTransportsType { NONE, RELAY, NOHOST, ALL }

    interface Observer {
        fun onSignalingChange(newState: SignalingState)
        fun onIceConnectionChange(newState: IceConnectionState)
        fun onStandardizedIceConnectionChange(newState: IceConnectionState) {}
        fun onConnectionChange(newState: PeerConnectionState) {}
        fun onIceConnectionReceivingChange(receiving: Boolean)
        fun onIceGatheringChange(newState: IceGatheringState)
        fun onIceCandidate(candidate: IceCandidate)
        fun onIceCandidatesRemoved(candidates: Array<IceCandidate>)
        fun onAddStream(stream: MediaStream)
        fun onRemoveStream(stream: MediaStream)
        fun onDataChannel(dataChannel: DataChannel)
        fun onRenegotiationNeeded()
        fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<MediaStream>) {}
    }

    class IceServer internal constructor(@JvmField val urls: List<String>, @JvmField val username: String, @JvmField val password: String) {
        class Builder internal constructor(private val urls: List<String>) {
            private var username = ""
            private var password = ""

            fun setUsername(username: String): Builder = apply { this.username = username }
            fun setPassword(password: String): Builder = apply { this.password = password }
            fun createIceServer(): IceServer = IceServer(urls, username, password)
        }

        companion object {
            @JvmStatic
            fun builder(uri: String): Builder = Builder(listOf(uri))

            @JvmStatic
            fun builder(urls: List<String>): Builder = Builder(urls)
        }
    }

    class RTCConfiguration(@JvmField var iceServers: List<IceServer>) {
        @JvmField var iceTransportsType: IceTransportsType = IceTransportsType.ALL
        @JvmField var continualGatheringPolicy: ContinualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE
        @JvmField var audioJitterBufferMaxPackets: Int = 50
        @JvmField var audioJitterBufferFastAccelerate: Boolean = false
        @JvmField var iceConnectionReceivingTimeout: Int = -1
    }

    private var signaling = SignalingState.STABLE
    private val senders = ArrayList<RtpSender>()

    fun createOffer(observer: SdpObserver, constraints: MediaConstraints) = observer.onCreateFailure(NOT_AVAILABLE)

    fun createAnswer(observer: SdpObserver, constraints: MediaConstraints) = observer.onCreateFailure(NOT_AVAILABLE)

    fun setLocalDescription(observer: SdpObserver, sdp: SessionDescription) = observer.onSetFailure(NOT_AVAILABLE)

    fun setRemoteDescription(observer: SdpObserver, sdp: SessionDescription) = observer.onSetFailure(NOT_AVAILABLE)

    fun addIceCandidate(candidate: IceCandidate): Boolean = false

    fun addTrack(track: MediaStreamTrack): RtpSender = RtpSender(track).also { senders.add(it) }

    fun getSenders(): List<RtpSender> = senders

    fun signalingState(): SignalingState = signaling

    fun getStats(callback: RTCStatsCollectorCallback) =
        callback.onStatsDelivered(RTCStatsReport(System.nanoTime() / 1000.0, emptyMap()))

    fun close() {
        if (signaling == SignalingState.CLOSED) return
        signaling = SignalingState.CLOSED
        observer.onSignalingChange(SignalingState.CLOSED)
    }

    fun dispose() = close()
}

class PeerConnectionFactory private constructor(private val options: Options?, private val audioDeviceModule: AudioDeviceModule?) {

    class Options {
        @JvmField var networkIgnoreMask: Int = 0
        @JvmField var disableEncryption: Boolean = false
        @JvmField var disableNetworkMonitor: Boolean = false
    }

    class InitializationOptions private constructor(@JvmField val applicationContext: Context) {
        class Builder internal constructor(private val applicationContext: Context) {
            fun setEnableInternalTracer(enable: Boolean): Builder = this
            fun createInitializationOptions(): InitializationOptions = InitializationOptions(applicationContext)
        }

        companion object {
            @JvmStatic
            fun builder(applicationContext: Context): Builder = Builder(applicationContext)
        }
    }

    class Builder internal constructor() {
        private var options: Options? = null
        private var audioDeviceModule: AudioDeviceModule? = null

        fun setOptions(options: Options): Builder = apply { this.options = options }
        fun setAudioDeviceModule(audioDeviceModule: AudioDeviceModule): Builder = apply { this.audioDeviceModule = audioDeviceModule }
        fun createPeerConnectionFactory(): PeerConnectionFactory = PeerConnectionFactory(options, audioDeviceModule)
    }

    private var trackCount = 0

    fun createPeerConnection(rtcConfig: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer): PeerConnection? =
        PeerConnection(observer)

    fun createAudioSource(constraints: MediaConstraints): AudioSource = AudioSource()

    fun createAudioTrack(id: String, source: AudioSource): AudioTrack = AudioTrack(id).also { trackCount++ }

    fun createLocalMediaStream(label: String): MediaStream = MediaStream(label)

    fun dispose() = audioDeviceModule?.release() ?: Unit

    companion object {
        @Volatile
        private var initialized: InitializationOptions? = null

        @JvmStatic
        fun initialize(options: InitializationOptions) {
            initialized = options
        }

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
