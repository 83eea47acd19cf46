/*
 * Models an active conversation: on start it calls the teardown handler's finishWithLogging(true)
 * and then moves to ClosedState, while events arriving meanwhile map update, mute and peer hangup
 * to new states.
 */
package app.call2

import app.call.CallTeardownHandler
import app.call.state.HangupFromPeerState
import app.call.state.MutedState
import app.call.state.UpdatingCallState
import app.core.RefreshContinuation
import app.session.states.ClosedState
import calls.CallState as CallEvent
import app.core.BaseInteractor
import app.di.inject
import app.zenrador.ZenraDorKey

// обычный разговор
class InCallState : CallState("IN_CALL") {

    private val callSession by inject(CallTeardownHandler::class, ZenraDorKey.Root)

    override fun getRetryDelay(): Long = Long.MAX_VALUE


    override suspend fun performAction(event: CallEvent): BaseInteractor {
        return when (event) {
            is UpdatingCallState -> SdpState(sdp = event.sdp, variant = 1)
            is MutedState -> CallFinished(1)
            is HangupFromPeerState -> CallStateVariant(
                code = event.code,
                sdp = event.reason
            )
            else -> super.performAction(event)
        }
    }

    override suspend fun onStart() {
        callSession.finishWithLogging(true)
        updateState(ClosedState(mapCallInfo()))
    }
}
