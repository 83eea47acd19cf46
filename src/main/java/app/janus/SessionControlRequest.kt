/*
 * Builds Janus session control requests and picks the request type from kind: 1 is destroy, 2 is
 * detach, 3 is keep-alive, and any other value is claim.
 */
package app.janus

import app.call.model.SessionData
import app.json.JSObject

class SessionControlRequest(
	private val sessionData: SessionData,
	private val kind: Int
) : JanusRequest(
	if (kind == 1) JanusRequestType.DESTROY
	else if (kind == 2) JanusRequestType.DETACH
	else if (kind == 3) JanusRequestType.KEEP_ALIVE
	else JanusRequestType.CLAIM
) {

  override fun getState(): JSObject {

		when (kind) {
			0 -> {
				val body: JSObject = requestBody
				body.putSessionData(sessionData)
				return body
			}
			// A destroy request carries only session_id; every other kind also adds handle_id,
			// taken from the session's plugin id.
			1 -> {
				val body: JSObject = requestBody
				val sessionId = sessionData.id
				body.putBigDecimal("session_id", sessionId)
				return body
			}
			2 -> {
				val body: JSObject = requestBody
				body.putSessionData(sessionData)
				return body
			}
			else -> {
				val body: JSObject = requestBody
				body.putSessionData(sessionData)
				return body
			}
		}
  }
}
