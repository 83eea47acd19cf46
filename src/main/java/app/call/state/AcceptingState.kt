/*
 * Call state named "AcceptingState" that keeps the sdp string it receives.
 */
package app.call.state

import calls.CallState

class AcceptingState(val sdp: String) : CallState("AcceptingState", 3)
