/*
 * Logs a message exchanged with Janus, or a wrapped call log event. The first constructor wraps a
 * CallEventBase at debug level. The second takes a type that becomes kind, where 1 means sent and
 * anything else means received, and logs at info level. toMap casts target according to kind.
 */
package app.call.model

import app.call.model.BaseImageProcessor as CallEventBase

internal class JanusMessageEvent : CallEvent2 {

    private val target: Any?

    private val state: String?

    override val level: KotlinClassRef

    // 0 = received from Janus, 1 = sent to Janus, 2 = call log event
    private val kind: Int

    constructor(

        target: CallEventBase,

        state: String

    ) : super("CallLogEvent") {

        this.kind = 2

        this.target = target

        this.state = state

        // Only call log events use KIBANA_DEBUG.
        level = KotlinClassRef.KIBANA_DEBUG
    }

    constructor(

        state: String?,

        target: String?,

        type: Int

    ) : super(

        when (type) {

            1 -> "MessageSentToJanus"

            else -> "MessageReceivedFromJanus"
        }
    ) {

        this.kind = type

        this.state = state

        this.target = target

        level = KotlinClassRef.KIBANA_INFO
    }

    override fun toMap(): LinkedHashMap<String, Any?> {
        return when (this.kind) {
            // Received and sent messages write the same keys; only the code tells them apart.
            0 -> {
                super.toMap().apply {

                    put("event", state)

                    put("transaction", target as String?)
                }
            }
            1 -> {
                super.toMap().apply {

                    put("event", state)

                    put("transaction", target as String?)
                }
            }
            else -> {
                // Any kind other than 0 or 1 ends up here and needs target to be a CallEventBase.
                // Only the first constructor stores one.
                super.toMap().apply {

                    val t = target as CallEventBase

                    put("callLogEvent", t.source)

                    put("state", state)

                    // The wrapped event's data is merged last. Any of its keys that match code,
                    // level, callLogEvent or state replace the values written above.
                    putAll(t.eventData)
                }
            }
        }
    }
}
