/*
 * Builds a Janus trickle request that carries either one ICE candidate or the end-of-candidates
 * marker, addressed to the session and handle in sessionData.
 */
package app.janus

import app.call.model.SessionData
import app.json.JSObject

class TrickleRequest(
	private val sessionData: SessionData,
	private val candidate: String? = null,
	private val sdpMid: String? = null,
	private val sdpMLineIndex: Int? = null,
	private val completed: Boolean = false
) : JanusRequest(JanusRequestType.TRICKLE) {

  override fun getState(): JSObject {
    val candidateObject: JSObject

    // When completed is true, the candidate object holds only completed=true, and the candidate,
    // sdpMid and index arguments are ignored.
    if (completed) {
      candidateObject = JSObject()
      candidateObject.putBoolean("completed", true)
    } else {
      candidateObject = JSObject()
      candidateObject.putNonBlankString("candidate", candidate)
      candidateObject.putInt(sdpMLineIndex, "sdpMLineIndex")
      candidateObject.putNonBlankString("sdpMid", sdpMid)
    }

    val body: JSObject = requestBody
    body.putSessionData(sessionData)
    body.putJSObject(candidateObject, "candidate")

    return body
  }
}
