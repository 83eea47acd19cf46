/*
 * Base behaviour shared by every call state: it maps signaling events and user actions to the next
 * state object, and returns itself when the state should stay. performAction handles error,
 * websocket-error and reconnect events, while performResult handles finish, mute, audio-route,
 * permission and timer actions. Audio and mute requests go through injected use cases, their
 * results go back through processRequest, and their failures are swallowed. The state's lifetime
 * comes from the timeout config, and createSignal builds the timeout FinishState that names the
 * state. mapCallInfo turns the stored call info into the UI data that the published screens carry.
 */
package app.call2

import contextholder.AnalyticsGateway
import app.call.AudioRouteHandler
import app.call.CallTimerStarter
import app.call.CallTimerStopper
import app.call.AudioRouteUseCase as ToggleMuteUseCase
import app.audio.route.AudioRoute as AudioRequest
import app.audio.route.BluetoothName
import app.audio.route.EarpieceRoute
import app.audio.route.SpeakerRoute
import app.call.audio.AudioRouteResult
import app.config6.TimeoutConfigProvider
import app.call.model.CallEvent
import app.call.model.Single as ServicePeer
import app.call.model.Carousel as UserPeer
import app.call.process.CallProcessStep
import app.session.states.ReconnectingState as ReconnectingScreen
import app.call.process.CallDataLoaded
import app.call.process.CallDataRefreshed
import app.calls.janus.DataGateway as CallSessionHolder
import app.call.state.AudioDeviceSelectedAction
import app.call.state.AudioRouteClickedAction
import app.call.state.CallStateBase
import app.call.state.ErrorState
import app.call.state.FinishStateMarker
import app.call.state.MicPermissionDenied
import app.call.state.MuteClickedAction
import app.call.state.ReconnectState
import app.call.state.StartTimerAction
import app.call.state.StopTimerAction
import app.call.state.WebsocketErrorState
import app.audio.ParcelableBase as AudioRoute
import app.audio.Items as AvatarGroupUi
import app.audio.NamedSpeaker as BluetoothDevice
import app.audio.CallUiInformer as CallLabelUi
import app.audio.CallUIData as CallUiData
import app.audio.EarpieceDeviceUi as CarouselContent
import app.audio.Speaker as CarouselItems
import app.audio.Single as ServicePeerUi
import app.audio.Carousel as UserPeerUi
import app.zenrador.ZenraDorKey
import app.core.BaseInteractor
import app.di.inject
import app.featurecall.FeatureCallHolder
import calls.CallState as SignalingEvent
import kz.garroro.mobile.calls.domain.models.exceptions.CallMicrophonePermissionDeniedException
import kz.garroro.mobile.calls.domain.models.exceptions.CallStateTimeoutException
import kz.garroro.mobile.calls.domain.models.exceptions.CallWebsocketConnectionException

/**
 * name appears in the timeout message that createSignal builds, and each subclass constructor
 * passes a fixed name for its state.
 */
abstract class CallState(val name: String) : BaseInteractor() {

    private val muteToggler by inject(ToggleMuteUseCase::class, ZenraDorKey.Root)

    private val audioRouteHandler by inject(AudioRouteHandler::class, ZenraDorKey.Root)

    private val timeoutConfig by inject(TimeoutConfigProvider::class, ZenraDorKey.Root)

    private val timerStarter by inject(CallTimerStarter::class, ZenraDorKey.Root)

    private val timerStopper by inject(CallTimerStopper::class, ZenraDorKey.Root)

    private val logger by inject(AnalyticsGateway::class, ZenraDorKey.Root)

    /**
     * Holds the current call info that mapCallInfo reads, and an empty store makes that UI data
     * null.
     */
    private val store by inject(CallSessionHolder::class, ZenraDorKey.Root)

    /**
     * The Duration is truncated to whole milliseconds, so 1.5 s gives 1500; an override also
     * changes the createSignal message.
     */
    override fun getRetryDelay(): Long {
        return timeoutConfig.getStateTimeout().inWholeMilliseconds
    }

    override suspend fun performAction(
        event: SignalingEvent
    ): BaseInteractor {
        // Error events end the call with a FinishState that carries the cause; the websocket case
        // wraps only the event's message in a CallWebsocketConnectionException.
        return when (event) {
            is ErrorState -> FinishState(event.error)

            is WebsocketErrorState -> FinishState(CallWebsocketConnectionException(event.message))

            is ReconnectState -> {
                // A reconnect is logged and the reconnecting screen is shown, but the same state
                // object is returned, so later events are still handled here; the screen gets null
                // data when no call info is stored.
                logger.sendEvent(CallEvent("Reconnect"))
                updateState(ReconnectingScreen(mapCallInfo()))
                this
            }
            else -> this
        }
    }

    override suspend fun performResult(action: CallStateBase): BaseInteractor {
        // Any action this state does not react to returns this and keeps the current state.
        return when (action) {
            is FinishStateMarker -> CallFinished(0)

            is MuteClickedAction -> muteCall()

            is AudioRouteClickedAction -> {
                // A plain route click passes null, so no device is mapped and selectAudioRoute
                // receives null.
                dispatchStatus(null)
            }

            is AudioDeviceSelectedAction -> {
                // A device whose type mapRoute does not know also becomes a null request, the same
                // as a plain click.
                dispatchStatus(action.audioDevice)
            }

            is MicPermissionDenied -> FinishState(CallMicrophonePermissionDeniedException())

            is StartTimerAction -> {
                // Timer actions only run their side effect and keep the current state.
                timerStarter.startTimer()
                this
            }

            is StopTimerAction -> {
                timerStopper.stopTimer()
                this
            }

            else -> this
        }
    }

    final override fun createSignal(): FinishState {
        // With a 30-second timeout in state ACCEPTING the message reads "State ACCEPTING: 30000 ms
        // lifeTime expired"; because the method is final, every state reports timeouts this way.
        val curError = CallStateTimeoutException("State $name: ${getRetryDelay()} ms lifeTime expired")
        return FinishState(curError)
    }

    // A failed route change is ignored and the state stays the same
    suspend fun dispatchStatus(
        audioDevice: AudioRoute?,
    ): BaseInteractor {
        // runCatching also catches an exception thrown by processRequest, not only a failed Result
        // from the handler.
        runCatching {
            val result: AudioRouteResult =
                audioRouteHandler.selectAudioRoute(audioDevice?.let { mapRoute(it) }).getOrThrow()

            // A Selected result is sent as refreshed call data, and a media change is sent as
            // loaded call data.
            processRequest(
                when (result) {
                    is AudioRouteResult.Selected -> CallDataRefreshed(result.value)
                    is AudioRouteResult.MediaChanged -> CallDataLoaded(result.value)
                },
            )
        }
        return this
    }

    // A failed mute toggle is ignored and the state stays the same
    suspend fun muteCall(): BaseInteractor {
        runCatching {
            // The toggle result is logged at debug level and then sent back as loaded call data.
            val result = muteToggler.toggleSpeaker().getOrThrow()
            FeatureCallHolder.errorLogger.debug("mute: $result")

            processRequest(CallDataLoaded(result))
        }
        return this
    }

    /**
     * Speaker and earpiece items map to fixed routes, a Bluetooth device maps to a route by its
     * name, and any other type gives null.
     */
    private fun mapRoute(audioDevice: AudioRoute): AudioRequest? {
        val result: AudioRequest? = when (audioDevice) {
            is CarouselItems -> SpeakerRoute.SPEAKER
            is CarouselContent -> EarpieceRoute.EARPIECE
            is BluetoothDevice -> BluetoothName(audioDevice.name)
            else -> null
        }
        return result
    }

    fun mapCallInfo(): CallUiData? {
        val callInfo = store.callInfo ?: return null
        // A missing description, or one of an unknown type, leaves the peer null; a user peer
        // without items gets no avatar group.
        val peer = when (val peerInfo = callInfo.description) {
            null -> null
            is UserPeer -> UserPeerUi(
                peerInfo.title,
                peerInfo.description,
                peerInfo.items?.let { AvatarGroupUi(it.imageList, it.totalCount) },
            )
            is ServicePeer -> ServicePeerUi(peerInfo.title, image = peerInfo.image, description = peerInfo.description)
            else -> null
        }
        val label = callInfo.informer?.let { CallLabelUi(it.iconUrl, it.title) }
        // The phones pair supplies the two numbers in order, first then second.
        return CallUiData(callInfo.id, callInfo.phones.first, callInfo.phones.second, peer, label)
    }
}
