/*
 * Asks the server for messages of one group and parses the reply into a list of Message. call
 * wraps the group id, an optional LastMessage and a limit in a LoadMessagesRequest. That request
 * serializes itself under the action PUSH_LOAD_MSGS_V2. LoadMessagesResponse.READER then turns the
 * reply into the response, and the result comes back as a DeferredResult.
 */
package kz.garroro.mobile.modules.messenger.repos.messages.actions

import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

object LoadMessagesAction {

    fun call(grpID: String, lastMessage: LastMessage?, limit: Int): DeferredResult<LoadMessagesResponse> =
        server.sendMessage(LoadMessagesRequest(grpID, lastMessage, limit), LoadMessagesResponse.READER)

    private data class LoadMessagesRequest(
        val groupId: String,
        val lastMessage: LastMessage?,
        val limit: Int,
    ) : ClientMessage {

        override val action = "PUSH_LOAD_MSGS_V2"

        // The request JSON carries the four keys groupId, lastMessage, limit and messengerVersion.
        override fun toJSObject() = JSObject().apply {
            putString("groupId", groupId)
            putObject("lastMessage", lastMessage)
            putInt("limit", limit)
            // messengerVersion is read from meta each time the request is serialized, not stored
            // in the request.
            putString("messengerVersion", meta.messengerVersion.toString())
        }

    }

    /**
     * The id and created values are serialized into the object placed under lastMessage in the
     * request.
     */
    data class LastMessage(val id: String, val created: Long) : JSConvertible {

        override fun toJSObject() = JSObject().apply {
            putString("id", id)
            putLong("created", created)
        }

    }

    data class LoadMessagesResponse(val messages: List<Message>) {
        companion object {
            /**
             * The messages array of the reply is read element by element with Message.READER.
             */
            val READER: JSObject.() -> LoadMessagesResponse = {
                LoadMessagesResponse(
                    getSafeObjectArrayOpt("messages", Message.READER),
                )
            }
        }
    }

}
