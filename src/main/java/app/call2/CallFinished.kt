package app.call2

/**
 * The call ended without a failure: [kind] 0 when the user ended it (FinishStateMarker, the ongoing
 * call notification's end button, in any CallState), 1 when the signalling lost the peer
 * (HoldState, SignalingEventCollector's disconnected event) while the call was being accepted
 * (CallStateVariant kind 0) or its SDP was being exchanged (SdpState). The first commit's CallState2(mode) is this class
 * too: CallStartState maps EndedState to kind 1 and HoldState to kind 2, InCallState maps MutedState to kind 1. Every kind
 * ends the call as FinishState does with no exception: through HangupHandler, then the closing FailedState.
 */
class CallFinished(val kind: Int) : FinishState(kind)
