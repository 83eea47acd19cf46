/*
 * Implements four call states in one class, chosen by an integer kind that each secondary
 * constructor fixes along with the state name and a pair of untyped payloads: 0 accepting, 1 peer
 * hangup, 2 incoming, 3 outgoing-call processing. onStart, performAction, performResult and
 * getRetryDelay branch on the kind and otherwise fall back to the base CallState. The payloads and
 * the single injected dependency are cast back by kind, so each kind must be built only through
 * its matching constructor. An incoming state moves to accepting on an accept click, accepting
 * moves to ActiveCallState on a connecting event, and a peer hangup in either leads to the hangup
 * kind.
 */
package app.call2

import app.call.AcceptCall
import app.call.IncomingCallHandler
import app.call.OutgoingCallUseCase
import app.call.PeerHangupHandler
import app.analytics.call.AcceptType
import app.call.error.HangupFromPeerError
import app.call.model.CallInfo
import calls.CallState as PeerCallState
import app.call.model.RegistrationData
import app.call.process.CallProcessStep
import app.call.screen.AcceptingScreen
import app.session.states.IdleState
import app.call.screen.IncomingScreen
import app.call.screen.PeerHangupState
import app.session.states.TimeoutState
import app.call.state.AcceptClickedAction
import app.call.state.CallStateBase
import app.call.state.ConnectingState
import app.call.state.DeclineClickedAction
import app.call.state.ErrorState
import app.call.state.HangupFromPeerState
import app.call.state.HoldState
import app.call.state.InitOutgoingCallState
import app.call.state.OutgoingCallState
import app.zenrador.ZenraDorKey
import app.core.BaseInteractor
import app.di.inject
import app.chat.model2.DeepLink2
import calls.CallState as SignalingEvent

/**
 * payload and payloadExtra hold the chosen kind's constructor arguments, for example the accept
 * type and call info for kind 0.
 */
class CallStateVariant constructor(
    stateName: String,
    private val stateKind: Int,
    private val payload: Any?,
    private val payloadExtra: Any?,
) : CallState(stateName) {

    // Each kind of state needs only its own interactor
    private val dependency = when (stateKind) {
        // Kind 3, and any other value, falls to the last branch, so processStateChange finds an
        // OutgoingCallUseCase for kind 3.
        0 -> inject(AcceptCall::class, ZenraDorKey.Root)
        1 -> inject(PeerHangupHandler::class, ZenraDorKey.Root)
        2 -> inject(IncomingCallHandler::class, ZenraDorKey.Root)
        else -> inject(OutgoingCallUseCase::class, ZenraDorKey.Root)
    }

    constructor(from: AcceptType, callInfo: CallInfo)
        : this("ACCEPTING", 0, from, callInfo)

    constructor(code: Int?, sdp: String?)
        : this("HANGUP_FROM_PEER", 1, code, sdp)

    constructor(data: RegistrationData, sdp: String) // incoming call
        : this("INCOMING", 2, data, sdp)

    /**
     * Kind 3 starts an outgoing call from an optional deep link and the peer's call state.
     */
    constructor(id: DeepLink2?, state: PeerCallState)
        : this("PROCESS_STATE", 3, id, state)

    override suspend fun onStart() {
        when (stateKind) {
            // The accepting screen is published before accept runs, and a failed accept throws out
            // of onStart through getOrThrow.
            0 -> {
                super.onStart()
                updateState(AcceptingScreen(mapCallInfo()))
                (dependency.value as AcceptCall).accept(payload as AcceptType, payloadExtra as CallInfo).getOrThrow()
            }

            1 -> {
                super.onStart()
                val code = payload as Int?

                // 409 and 408 from the peer get their own screens
                updateState(
                    when (code) {
                        409 -> IdleState(mapCallInfo())
                        408 -> TimeoutState(mapCallInfo())
                        else -> PeerHangupState(mapCallInfo())
                    }
                )
                (dependency.value as PeerHangupHandler).onPeerHangup(code, payloadExtra as String?).getOrThrow()
                // After the peer hangup is handled, an ErrorState with HangupFromPeerError is
                // dispatched; the base performAction turns an ErrorState into a FinishState with
                // that error.
                dispatchEvent(ErrorState(HangupFromPeerError(code)))
            }

            // Unlike kinds 0 and 1, this branch does not call the base onStart, and the incoming
            // screen appears only after the handler succeeds.
            2 -> {
                (dependency.value as IncomingCallHandler)
                    .handleIncomingCall(payload as RegistrationData, payloadExtra as String)
                    .getOrThrow()
                updateState(IncomingScreen(mapCallInfo()))
            }

            else -> processStateChange(payload as DeepLink2?, payloadExtra as PeerCallState)
        }
    }

    override suspend fun performAction(
        event: SignalingEvent
    ): BaseInteractor {
        return when (stateKind) {
            // While accepting, a hold finishes with CallFinished(1), whereas FinishStateMarker in
            // the base gives CallFinished(0).
            0 -> when (event) {
                is ConnectingState -> ActiveCallState()
                is HoldState -> CallFinished(1)
                is HangupFromPeerState -> CallStateVariant(event.code, event.reason)
                else -> super.performAction(event)
            }

            // The incoming state leaves only on a peer hangup or on the base error events; its
            // getRetryDelay returns Long.MAX_VALUE.
            2 -> if (event is HangupFromPeerState) CallStateVariant(event.code, event.reason) else super.performAction(event)

            3 -> when {
                // A repeated InitOutgoingCallState reruns the outgoing flow inside this same state
                // object.
                event is OutgoingCallState -> CallStartState(event.data, 1)

                event is InitOutgoingCallState -> processStateChange(event.peer, event.state)

                else -> super.performAction(event)
            }

            else -> super.performAction(event)
        }
    }

    override suspend fun performResult(action: CallStateBase): BaseInteractor {
        return when (stateKind) {
            // The hangup and processing kinds ignore every action, including the mute, audio,
            // timer and finish actions the base would handle.
            1 -> this

            2 -> when {
                action is AcceptClickedAction -> {
                    // Accepting reuses the call info from the registration data that was given to
                    // the incoming constructor.
                    CallStateVariant(
                        action.from,
                        (payload as RegistrationData).callInfo,
                    )
                }

                action is DeclineClickedAction -> {
                    // Declining finishes without an error.
                    FinishState()
                }

                else -> {
                    super.performResult(action)
                }
            }

            3 -> this

            else -> super.performResult(action)
        }
    }


    override fun getRetryDelay(): Long {
        return when (stateKind) {
            // The incoming state has no lifetime limit
            2 -> Long.MAX_VALUE
            else -> super.getRetryDelay()
        }
    }

    suspend fun processStateChange(deepLink: DeepLink2?, state: PeerCallState): BaseInteractor {
        // Started is reported before the call is placed and the use case result after it, wrapped
        // in Incoming; the state object itself does not change.
        processRequest(CallProcessStep.Started)
        val result = (dependency.value as OutgoingCallUseCase).startOutgoingCall(deepLink, state)
        processRequest(CallProcessStep.Incoming(result))
        return this
    }
}
