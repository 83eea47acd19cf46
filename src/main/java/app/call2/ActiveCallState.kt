package app.call2

/**
 * The conversation state under the name the accepting state (CallStateVariant kind 0) enters it
 * by: on the peer-connected event (PeerConnectedState) both the accepted incoming call and the
 * started call (CallStartState) go on to the ordinary conversation, InCallState.
 */
typealias ActiveCallState = InCallState
