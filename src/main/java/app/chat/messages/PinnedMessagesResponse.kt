package app.chat.messages

import app.chat.action.TaskSpec
import app.json.JSObject
import app.kid.ResponseMapper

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
            // ResponseMapper's last branch (any kind past 28) reads one entry: "msgId", "pinData", "msgData"
            @Suppress("UNCHECKED_CAST")
            PinnedMessagesResponse(json.getSafeObjectArray("messages", ResponseMapper(29) as (JSObject) -> TaskSpec))
        }
    }
}
