package kz.garroro.mobile.modules.messenger.repos.messages.actions

import app.chat.mapper.MessageMapper
import app.json.JSObject
import app.message3.Message2

/**
 * Reply to the chat REST "Load Messages" call: a page of messages, the server's [timestamp] of
 * the page and the [count] it reports. ChatRemoteRepository stamps groupId and carouselSource on
 * each message afterwards, because the payload does not carry them.
 */
data class LoadMessagesResponse(
    val messages: List<Message2>,
    val timestamp: Long?,
    val count: Int?
) {
    /** The page's [messages] under the name the page synchroniser reads them by. */
    val items: List<Message2> get() = messages

    /** The page's server [timestamp], which the page synchroniser stores as the chat's last sync. */
    val lastSync: Long? get() = timestamp

    companion object {
        /** Messages are read the way a sync message's "data" is (MessageMapper.nullCodec). */
        @JvmField
        val FACTORY: (JSObject) -> Any? = { json ->
            LoadMessagesResponse(
                json.getSafeObjectArray("messages", MessageMapper.nullCodec),
                json.getLongOpt("timestamp"),
                json.getIntOpt("count")
            )
        }
    }
}
