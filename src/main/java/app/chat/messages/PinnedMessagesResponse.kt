package app.chat.messages

import app.chat.mapper.MessageMapper
import app.json.JSObject
import app.message3.Message2

/**
 * Reply to the chat "Get Chat Pinned Messages" call: the group's pinned messages.
 */
data class PinnedMessagesResponse(
    val messages: List<Message2>
) {
    companion object {
        @JvmField
        val FACTORY: (JSObject) -> Any? = { json ->
            PinnedMessagesResponse(json.getSafeObjectArray("messages", MessageMapper.nullCodec))
        }
    }
}
