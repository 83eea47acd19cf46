package app.callbacks5

import eventlog.SessionEventLogger
import sessions.SessionEvent
import sessions.SessionEvents
import transport.PayloadTransformer

/**
 * Firebase Sessions' transport payload encoder that R8 merged into MultiCallback, split out as it
 * stood there: no file builds it, so it stays listed.
 */
class SessionEventTransformer(
    val target: Any?,
    val kind: Int
) : PayloadTransformer<SessionEvent, ByteArray> {

    override fun apply(o: SessionEvent): ByteArray {
        // The cast only checks the target type. Encoding uses the shared session event encoder and
        // UTF-8 bytes.
        target as SessionEventLogger
        val data = SessionEvents.SESSION_EVENT_ENCODER.encode(o)
        return data.toByteArray(Charsets.UTF_8)
    }
}
