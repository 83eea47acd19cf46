/*
 * Serializes a mute request as a JSON object holding only groupId.
 */
package chat3

import app.json.JSObject
import app.json.StateHolder

data class MuteChatRequest(
    @JvmField val groupId: String
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        put("groupId", groupId)
    }
}
