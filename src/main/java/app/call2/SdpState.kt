package app.call2

import app.call.AcceptFromPeerCall
import app.zenrador.ZenraDorKey
import app.call.CallUpdater
import app.call.state.ConnectingState
import app.call.state.HangupFromPeerState
import app.call.state.HoldState
import app.call.state.PeerConnectedState
import app.session.states.StoppedState
import app.zenrador.ZenraDorQualifier

class SdpState(
    private val sdp: String,
    private val variant: Int,
) : CallState(if (variant == 1) "UPDATING_CALL" else "ACCEPTING_FROM_PEER") {

    private val useCase = if (variant == 1) {
        ZenraDorKey.useCase(CallUpdater::class, ZenraDorQualifier.DEFAULT)
    } else {
        ZenraDorKey.useCase(AcceptFromPeerCall::class, ZenraDorQualifier.DEFAULT)
    }

    /**
     * Maps peer hangup to [ArrestedListener], [PeerConnectedState] to [InCallState],
     * [HoldState] to [CallState2] variant 1, otherwise defers to the base implementation.
     */
    override fun performAction(prev: CallStateEvent, refreshListener: RefreshContinuation): Any {
        return when (prev) {
            is HangupFromPeerState -> ArrestedListener(prev.code, prev.reason)
            is PeerConnectedState -> InCallState()
            is HoldState -> CallState2(1)
            else -> super.performAction(prev, refreshListener)
        }
    }

    override suspend fun onStart() {
        super.onStart()
        // Start tests variant != 0 while the constructor tests variant == 1, so a variant other
        // than 0 or 1 is named ACCEPTING_FROM_PEER here but casts the AcceptFromPeerCall use case
        // to CallUpdater and throws.
        if (variant != 0) {
            // The state is posted before the SDP call, and getOrThrow rethrows a failed result out
            // of onStart.
            postState(StoppedState(mapCallInfo()))
            (useCase.value as CallUpdater).updateCall(sdp).getOrThrow()
        } else {
            postState(ConnectingState(mapCallInfo()))
            (useCase.value as AcceptFromPeerCall).acceptFromPeer(sdp).getOrThrow()
        }
    }
}
