package app.call2

import app.call.CallTeardownHandler
import app.call.state.HangupFromPeerState
import app.call.state.MutedState
import app.call.state.UpdatingCallState
import app.core.RefreshContinuation
import app.session.states.ClosedState
import app.call.model.CallEvent

// обычный разговор
class InCallState : CallState("IN_CALL") {

    /**
     * Resolved lazily from the state's scope; onStart uses it to finish the session before posting
     * the closed state.
     */
    private val callSession by createScopedInstance<CallTeardownHandler>()

    /**
     * Long.MAX_VALUE keeps an active conversation from ever timing out.
     */
    override val timeoutMillis: Long = Long.MAX_VALUE


    override fun performAction(event: CallEvent, refresh: RefreshContinuation): Any {
        return when (event) {
            is UpdatingCallState -> SdpState(sdp = event.sdp, variant = 1)
            is MutedState -> CallState2(mode = 1)
            is HangupFromPeerState -> CallStateVariant(
                code = event.code,
                reason = event.reason
            )
            else -> super.performAction(event, refresh)
        }
    }

    /**
     * The session is finished with logging first, then ClosedState is posted with the mapped call
     * info.
     */
    override suspend fun onStart() {
        callSession.finishWithLogging(true)
        postState(ClosedState(mapCallInfo()))
    }
}
