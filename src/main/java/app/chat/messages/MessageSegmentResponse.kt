package app.chat.messages

import app.chat.mapper.MessageMapper
import app.json.JSObject
import app.message3.Message2

/**
 * Reply to the chat "Get Message Segment" call (body: MessageSegmentRequest). Same shape as
 * LoadMessagesResponse: the messages, the server's [timestamp] and the [count] it reports.
 */
data class MessageSegmentResponse(
    val messages: List<Message2>,
    val timestamp: Long?,
    val count: Int?
) {
    companion object {
        @JvmField
        val FACTORY: (JSObject) -> Any? = { json ->
            MessageSegmentResponse(
                json.getSafeObjectArray("messages", MessageMapper.nullCodec),
                json.getLongOpt("timestamp"),
                json.getIntOpt("count")
            )
        }
    }
}
