/*
 * Holds a named server event with string parameters, writes it to JSON, and reads it back through
 * READER. Equality and hashing depend only on the parameters, which lets once-per-session events
 * with identical parameters collapse in hash-based collections.
 */
package kz.garroro.mobile.core.serverlogs.model

import java.util.HashMap

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class ServerEvent(val name: String, val sendType: EventSendType, val parameters: Map<String, String>) : JSConvertible {

    override fun toJSObject(): JSObject =
        JSObject().apply {
            putString("name", name)
            putMapString("parameters", parameters)
        }


    /**
     * Name and sendType are ignored, so events with different names but the same parameters
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {

        return if (other is ServerEvent) {

            other.parameters == this.parameters

        } else {
            false
        }
    }

    override fun hashCode(): Int {

        // ONCE_FOR_SESSION events hash by their parameter entries, matching equals, while other
        // events keep the identity hash and so normally land apart even when equal.
        return when (sendType) {
            EventSendType.ONCE_FOR_SESSION -> HashMap(this.parameters).hashCode()
            else -> super.hashCode()
        }
    }

    companion object {

        val READER: (JSObject) -> ServerEvent = {
            ServerEvent(
                name = it.getString("name"),
                sendType = EventSendType.fromStringValue(it.getString("sendType")) ?: EventSendType.ALWAYS,
                parameters = it.getMapOpt("parameters") ?: emptyMap()
            )
        }
    }
}
