package app.call.model

/**
 * The call log's entry for a Janus message (app.webrtc.CallEventLogger.logEvent3): like
 * JanusMessageEvent's own call-log kind ("CallLogEvent" at debug level), it writes the logged
 * event's code as "callLogEvent" and the call's state name as "state", then the event's data
 * (the Janus message's map), which is put last and so wins on a clash.
 */
internal class CallMessageEvent(
    private val event: JanusMessageEvent,
    private val state: String,
) : CallEvent2("CallLogEvent") {

    override val level: KotlinClassRef = KotlinClassRef.KIBANA_DEBUG

    override fun toMap(): LinkedHashMap<String, Any?> {
        return super.toMap().apply {
            put("callLogEvent", event.code)
            put("state", state)
            putAll(event.toMap())
        }
    }
}
