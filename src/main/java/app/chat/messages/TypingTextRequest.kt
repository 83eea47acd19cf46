package app.chat.messages

import app.json.JSObject
import app.json.StateHolder

/**
 * Body of the chat "Send Typing Text" call. The server URL goes under the same key as in
 * SendMessageRequest and TagsRequest, and only when it is not blank.
 */
class TypingTextRequest(
    val groupId: String,
    val text: String,
    val serverUrl: String?
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("groupId", groupId)
        putString("text", text)
        putNonBlankString("transitionContextUrl", serverUrl)
    }
}
