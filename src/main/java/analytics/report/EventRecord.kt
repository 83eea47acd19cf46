/*
 * Holds one event's type, id and optional JSON payload, plus a shared mapper whose body is empty.
 */
package analytics.report

import app.flow.wiring.JsonObjectMapper
import app.json.JSObject

internal class EventRecord(
	val type: EventType,
	val id: String,
	val payload: JSObject?
) {

	companion object {
		val NO_OP_CALLBACK = JsonObjectMapper<Unit> { }
	}
}
