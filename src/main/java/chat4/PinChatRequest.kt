package chat4

import app.json.JSObject
import app.json.StateHolder

/**
 * Body of the chat pin and unpin calls: only the group id; the endpoint tells pin from unpin.
 */
data class PinChatRequest(
    @JvmField val groupId: String
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        put("groupId", groupId)
    }
}
