/*
 * Starts a call in the direction chosen by mode and maps later call events to the next call state.
 * The state name, injected controller and retry delay are all picked from mode at construction,
 * and onStart casts the controller back to the type injected for that mode. Incoming calls wait
 * for IncomingCallState, while outgoing calls react to accept, connect, end, hold and peer-hangup
 * events.
 */
package app.call2

import app.call.CallOrchestrator as CallAction
import app.call.IncomingCallUseCase
import app.call.model.RegistrationData
import app.call.state.AcceptingState
import app.call.state.PeerConnectedState as ConnectingState
import app.call.state.EndedState
import app.call.state.HangupFromPeerState
import app.call.state.HoldState
import app.call.state.IncomingCallState
import app.core.RefreshContinuation
import app.session.states.PausedState
import calls.CallState as CallEvent
import app.core.BaseInteractor
import app.di.inject
import app.zenrador.ZenraDorKey

// исходящий или входящий звонок
class CallStartState(
    private val startData: RegistrationData,
    private val mode: Int // 0 - incoming, 1 - outgoing
) : CallState(if (mode == 1) "OUTGOING" else "INIT_INCOMING") {

    /**
     * Resolved through the inject delegate with ZenraDorKey.Root, and onStart casts it using the
     * same mode test, so both checks must stay in step.
     */
    private val callController by if (mode == 1) inject(CallAction::class, ZenraDorKey.Root) else inject(IncomingCallUseCase::class, ZenraDorKey.Root)

    override fun getRetryDelay(): Long =
        if (mode == 1) Long.MAX_VALUE else super.getRetryDelay()

    override suspend fun performAction(event: CallEvent): BaseInteractor {
        if (mode == 0) {
            if (event is IncomingCallState) {
                return CallStateVariant(
                    data = startData,
                    sdp = event.sdp
                )
            }
            return super.performAction(event)
        }
        return when (event) {
            is AcceptingState -> SdpState(sdp = event.sdp, variant = 0)
            is ConnectingState -> InCallState()
            is EndedState -> CallFinished(1)
            is HoldState -> CallFinished(2)
            is HangupFromPeerState -> CallStateVariant(
                code = event.code,
                sdp = event.reason
            )
            else -> super.performAction(event)
        }
    }

    /**
     * For outgoing calls the state moves to PausedState before startCall runs, and getOrThrow
     * rethrows a failed start out of onStart.
     */
    override suspend fun onStart() {
        if (mode == 0) {
            val incomingUseCase = callController as IncomingCallUseCase
            incomingUseCase.handleIncomingCall(registration = startData)
        } else {
            updateState(PausedState(
                    mapCallInfo()
                ))
            val actionUseCase = callController as CallAction
            actionUseCase.startCall(registration = startData).getOrThrow()
        }
    }
}
