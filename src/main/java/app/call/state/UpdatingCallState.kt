/*
 * Call state named "UpdatingCall" that keeps the sdp string it receives.
 */
package app.call.state

import calls.CallState

class UpdatingCallState(val sdp: String) : CallState("UpdatingCall", 3)
