/*
 * Call state named "IncomingCall" that keeps the sdp string it receives.
 */
package app.call.state

import calls.CallState

class IncomingCallState(val sdp: String) : CallState("IncomingCall", 3)
