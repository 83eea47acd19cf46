package app.janus

import app.json.JSObject
import app.state3.CodedErrorState
import app.state3.CodedWarningState
import app.state3.DetailedState
import app.state3.ErrorDialogState
import app.state3.HintState
import app.state3.InfoState
import app.state3.MessageState
import app.state3.SdpAnswer
import app.state3.SdpOffer
import app.state3.SdpOnly
import app.state3.WarningState
import org.json.JSONObject

/**
 * Reads one message of the Janus gateway (what the calls websocket receives under "data": a JSON
 * object or its text) into the signalling message the call code waits on. Each message state keeps
 * the gateway's transaction as its title (the match filters of app.calls.janus compare it with the
 * request's) and the message as received as its subtitle (what the call log writes).
 *
 * - "ack": [ErrorDialogState] (a queued "message" request was taken);
 * - "success": [DetailedState] with the message's "data" (a created session's or handle's id);
 * - "error": [CodedErrorState] with the error's code and reason;
 * - "event" of the SIP plugin: "registered" [WarningState], "ringing" [HintState], a plugin error or
 *   "registration_failed" [CodedErrorState], "hangup" [CodedWarningState] with the SIP code and
 *   reason, an "incomingcall" offer [SdpOffer], an answer ("accepted", "progress") [SdpAnswer], the
 *   description of an "updatingcall" [SdpOnly];
 * - any other message (webrtcup, media, slowlink, detached, other plugin events): [InfoState].
 *
 * Anything that is not a Janus message gives null.
 */
fun Any?.toJanusResponse(): MessageState? {
    val message: JSONObject = when (this) {
        is JSObject -> json
        is JSONObject -> this
        is String -> runCatching { JSONObject(this) }.getOrNull() ?: return null
        else -> return null
    }
    val janus = message.stringOrNull("janus") ?: return null
    val transaction = message.stringOrNull("transaction")
    val raw = message.toString()
    return when (janus) {
        "ack" -> ErrorDialogState(transaction, raw)
        "success" -> DetailedState(JSObject(message.optJSONObject("data") ?: JSONObject()), transaction, raw)
        "error" -> {
            val error = message.optJSONObject("error")
            CodedErrorState(error?.intOrNull("code"), error?.stringOrNull("reason"), transaction, raw)
        }
        "event" -> message.toSipEvent(transaction, raw)
        else -> InfoState(transaction, raw)
    }
}

/** The SIP plugin's event of a Janus "event" message (its plugin data and session description). */
private fun JSONObject.toSipEvent(transaction: String?, raw: String): MessageState {
    val data = optJSONObject("plugindata")?.optJSONObject("data")
    val jsep = optJSONObject("jsep")
    val sdp = jsep?.stringOrNull("sdp")
    val sdpType = jsep?.stringOrNull("type")
    if (data != null && data.has("error_code")) {
        return CodedErrorState(data.intOrNull("error_code"), data.stringOrNull("error"), transaction, raw)
    }
    val result = data?.optJSONObject("result")
    return when (result?.stringOrNull("event")) {
        "registered" -> WarningState(transaction, raw)
        "ringing" -> HintState(transaction, raw)
        "registration_failed" -> CodedErrorState(result.intOrNull("code"), result.stringOrNull("reason"), transaction, raw)
        "hangup" -> CodedWarningState(result.intOrNull("code"), result.stringOrNull("reason"), transaction, raw)
        "updatingcall" -> if (sdp != null) SdpOnly(sdp, transaction, raw) else InfoState(transaction, raw)
        else -> when {
            sdp != null && sdpType == "offer" -> SdpOffer(sdp, transaction, raw)
            sdp != null && sdpType == "answer" -> SdpAnswer(sdp, transaction, raw)
            else -> InfoState(transaction, raw)
        }
    }
}

private fun JSONObject.stringOrNull(name: String): String? =
    if (has(name) && !isNull(name)) optString(name) else null

private fun JSONObject.intOrNull(name: String): Int? =
    if (has(name) && !isNull(name)) optInt(name) else null
