/*
 * Builds the JSON state for a message sync request: the group id, the request timestamp under
 * "updated", and an entry with each message's id and updated time.
 */
package app.sync5

import app.json.JSObject
import app.json.StateHolder
import app.message3.Message2

class SyncMessagesRequest(val groupId: String, val timestamp: Long, val messages: List<Message2>) :
    StateHolder {

    override fun getState(): JSObject {
            return JSObject(null as String?).apply {
                putNonBlankString("groupId", groupId)
                // putLong takes the value before the key, unlike the put call below.
                putLong(timestamp, "updated")
                put(
                    "messages",
                    messages.map {
                        JSObject(null as String?).apply {
                            putNonBlankString("id", it.id)
                            putLong(it.updated, "updated")
                        }
                    },
                )
            }
        }
}
