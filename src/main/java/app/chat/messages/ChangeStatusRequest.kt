package app.chat.messages

import app.json.JSObject
import app.json.StateHolder
import app.transfer.message.MessageRequest

/**
 * Body of the chat "Change Status" call: the group and the (id, created, updated) of each message.
 */
class ChangeStatusRequest(
    val groupId: String,
    val messages: List<MessageRequest>
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("groupId", groupId)
        putModelList("messages", messages)
    }
}
