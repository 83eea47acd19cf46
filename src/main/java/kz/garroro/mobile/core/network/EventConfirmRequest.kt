/*
 * Confirms a received server event by sending its eventId and eventType under the EVT_CONFIRM
 * action.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.utils.json.JSObject

data class EventConfirmRequest<T>(val event: ServerEvent<T>) : ClientMessage {

    override val action = "EVT_CONFIRM"

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("eventId", event.eventId)
            putString("eventType", event.eventType)
        }
    }
}
