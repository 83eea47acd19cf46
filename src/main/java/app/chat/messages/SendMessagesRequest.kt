package app.chat.messages

import app.json.JSObject
import app.json.StateHolder
import app.sendmessage.SendMessageRequest

/**
 * Body of the chat "Send Messages" call: a batch of single-message requests.
 */
class SendMessagesRequest(
    val serverUrl: String?,
    val requests: List<SendMessageRequest>
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("transitionContextUrl", serverUrl)
        putModelList("requests", requests)
    }
}
