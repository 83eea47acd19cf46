/*
 * A call state that carries an SDP string and either updates an existing call or accepts a call
 * from the peer, depending on variant. On start it publishes an interim session state and then
 * hands the SDP to the matching use case. performAction maps later signaling events to the next
 * state.
 */
package app.call2

import app.call.AcceptFromPeerCall
import app.zenrador.ZenraDorKey
import app.call.CallUpdater
import app.session.states.ConnectingState
import app.call.state.HangupFromPeerState
import app.call.state.HoldState
import app.call.state.PeerConnectedState
import app.session.states.StoppedState
import app.zenrador.ZenraDorQualifier
import app.core.BaseInteractor
import calls.CallState as SignalingEvent

class SdpState(
    private val sdp: String,
    private val variant: Int,
) : CallState(if (variant == 1) "UPDATING_CALL" else "ACCEPTING_FROM_PEER") {

    /**
     * Variant 1 selects the call-update use case and any other value selects the accept-from-peer
     * one; the instance is read through its value only in onStart.
     */
    private val useCase = if (variant == 1) {
        ZenraDorKey.useCase(CallUpdater::class, ZenraDorQualifier.DEFAULT)
    } else {
        ZenraDorKey.useCase(AcceptFromPeerCall::class, ZenraDorQualifier.DEFAULT)
    }

    /**
     * Maps peer hangup to the hangup state ([CallStateVariant] kind 1), [PeerConnectedState] to
     * [InCallState], [HoldState] to [CallFinished] kind 1, otherwise defers to the base implementation.
     */
    override suspend fun performAction(prev: SignalingEvent): BaseInteractor {
        return when (prev) {
            is HangupFromPeerState -> CallStateVariant(prev.code, prev.reason)
            is PeerConnectedState -> InCallState()
            is HoldState -> CallFinished(1)
            else -> super.performAction(prev)
        }
    }

    override suspend fun onStart() {
        // Base start logic runs before any state update or use-case call.
        super.onStart()
        // A nonzero variant shows the session as stopped before sending the SDP, and a failed
        // result is rethrown out of onStart.
        if (variant != 0) {
            updateState(StoppedState(mapCallInfo()))
            (useCase.value as CallUpdater).updateCall(sdp).getOrThrow()
        } else {
            // Variant 0 shows the session as connecting while the peer's SDP is accepted.
            updateState(ConnectingState(mapCallInfo()))
            (useCase.value as AcceptFromPeerCall).acceptFromPeer(sdp).getOrThrow()
        }
    }
}
