package sip

import app.json.JSObject

/**
 * The JSON readers of this package's SIP models (their part of the merged app.kid.ResponseMapper,
 * with the same numbers), as the Janus SIP plugin's event carries them: 8 SipData (the plugin's
 * "data": "sip", "call_id", "result"), 9 SipEnvelope (the message's "plugindata": "plugin",
 * "data"), 10 SipResult (the event's "result": "event", "code", "reason", the caller "username",
 * the "callee", the "call_id" and the "reason_header_cause").
 */
class ResponseMapper(val kind: Int) : (JSObject) -> Any {

    override fun invoke(json: JSObject): Any = when (kind) {
        8 -> SipData(
            json.getString("sip"),
            json.getStringOpt("call_id"),
            json.getObjectOpt("result", SipResult.ARRAY_CREATOR) as SipResult?,
        )
        9 -> SipEnvelope(
            json.getString("plugin"),
            json.getObject("data", SipData.ARRAY_CREATOR) as SipData,
        )
        10 -> {
            val event = json.getStringOpt("event")
            SipResult(
                ContactKind.entries.firstOrNull { it.value == event } ?: ContactKind.UNDEFINED,
                json.getIntOpt("code"),
                json.getStringOpt("reason"),
                json.getStringOpt("username"),
                json.getStringOpt("callee"),
                json.getStringOpt("call_id"),
                json.getStringOpt("reason_header_cause"),
            )
        }
        else -> throw IllegalArgumentException("Unknown reader kind $kind")
    }
}
