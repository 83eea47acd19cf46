package app.chat.messages

import app.chat.action.TaskSpec
import app.chat.pin.PinnedMessageMapper
import app.json.JSObject

/**
 * Reply to the chat "Get Chat Pinned Messages" call: the group's pinned messages, each its id, pin
 * data and message (TaskSpec), as PinnedMessagesLoader and MessageListLoader read them.
 */
data class PinnedMessagesResponse(
    val messages: List<TaskSpec>
) {
    companion object {
        @JvmField
        val FACTORY: (JSObject) -> Any? = { json ->
            PinnedMessagesResponse(json.getSafeObjectArray("messages", PinnedMessageMapper.PARSER))
        }
    }
}
