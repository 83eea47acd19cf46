/*
 * Builds the JSON body of a Janus attach or message request. Each constructor fixes the request
 * type and stores its inputs in untyped fields that getState casts back according to kind.
 */
package app.janus

import app.call.model.SessionData
import app.json.JSObject
import app.sdp.message.AnalyticsListener
import java.math.BigDecimal

class AttachOrMessageRequest :
	JanusRequest {

	/**
	 * Set to 0 by the attach constructor and 1 by the message constructor; getState treats any
	 * nonzero value as a message.
	 */
	private val kind : Int

	private val payload: Any

	private val detail: Any

	constructor(
		plugin: SipPlugin,
		sessionId: BigDecimal
	) : super(JanusRequestType.ATTACH) {
		kind = 0
		this.payload = plugin
		this.detail = sessionId
	}

	constructor(
		message: AnalyticsListener,
		sessionData: SessionData
	) : super(JanusRequestType.MESSAGE) {
		kind = 1
		this.payload = message
		this.detail = sessionData
	}

	override fun getState(): JSObject {

		when (kind) {
			0 -> {
				val body = requestBody

				body.putBigDecimal("session_id", detail as BigDecimal)

				body.putNonBlankString("plugin", "janus.plugin.sip")
				body.putNonBlankString("opaque_id", "sip-transport")

				return body
			}
			else -> {
				val message = payload as AnalyticsListener

				val body = requestBody

				val messageBody = message.body

				body.putJSObject( messageBody, "body")
				body.putJSObject( message.jsep(), "jsep")

				body.putSessionData(detail as SessionData)
				return body
			}
		}
	}
}
