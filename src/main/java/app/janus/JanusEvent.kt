package app.janus

import app.call.model.BaseImageProcessor
import java.math.BigDecimal
import org.json.JSONObject

/*
 * The Janus gateway's events in BaseImageProcessor's Janus form (eventType 7): the transaction is
 * kept as source and the session id as payload, which toString prints with each event's own fields.
 * They are abstract because BaseImageProcessor's other members belong to its other forms.
 */

/** "success": the answer to a request, with its data (a created session's or handle's id). */
abstract class JanusSuccess(transaction: String?, sessionId: BigDecimal?, val data: JSONObject?) :
    BaseImageProcessor(transaction, sessionId)

/** "ack": a queued request was taken. */
abstract class JanusAck(transaction: String?, sessionId: BigDecimal?) :
    BaseImageProcessor(transaction, sessionId)

/** "event": a plugin's event, with its plugin data and session description. */
abstract class JanusResponseEvent(
    transaction: String?,
    sessionId: BigDecimal?,
    val pluginData: JSONObject?,
    val jsep: JSONObject?,
) : BaseImageProcessor(transaction, sessionId)

/** "webrtcup": the PeerConnection is up. */
abstract class JanusWebrtcUp(sessionId: BigDecimal?) : BaseImageProcessor(null, sessionId)

/** "media": the gateway starts or stops receiving a medium (audio or video) of stream mid. */
abstract class JanusMedia(sessionId: BigDecimal?, val receiving: Boolean?, val type: String?, val mid: String?) :
    BaseImageProcessor(null, sessionId)

/** "hangup": the call ended, with the reason. */
abstract class JanusEndCall(sessionId: BigDecimal?, val reason: String?) : BaseImageProcessor(null, sessionId)

/** "error": a request failed, with the error's code and reason. */
abstract class JanusError(transaction: String?, sessionId: BigDecimal?, val code: Int?, val reason: String?) :
    BaseImageProcessor(transaction, sessionId)

/** Any other message. */
object JanusUnknown
