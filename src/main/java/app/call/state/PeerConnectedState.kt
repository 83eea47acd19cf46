package app.call.state

import calls.CallState

/** The peer connection is up; the SDP exchange state (app.call2.SdpState) moves on to the in-call state. */
class PeerConnectedState : CallState("PeerConnected", 3)
