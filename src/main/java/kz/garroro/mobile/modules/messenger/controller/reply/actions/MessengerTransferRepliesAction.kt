/*
 * Defines the wire format for fetching transfer reply options. call sends a request carrying the
 * cached hash and parses the answer with MessengerTransferRepliesResponse.READER into a status, a
 * new hash and an optional list of Reply. Each reply is read through Reply.READER, which in turn
 * uses IconDataReply.READER for its icon. A Reply can also write itself back to JSON with the same
 * "icon" and "text" keys that it reads.
 */
package kz.garroro.mobile.modules.messenger.controller.reply.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

object MessengerTransferRepliesAction {


    fun call(hash: String?): DeferredResult<MessengerTransferRepliesResponse> {
        return server.sendMessage(
            message = MessengerTransferRepliesRequest(hash),
            reader = MessengerTransferRepliesResponse.READER
        )
    }

    data class MessengerTransferRepliesRequest(
        val hash: String?
    ) : ClientMessage {

        /**
         * Names the server operation this request triggers, and is distinct from the one used for
         * sending a single reply.
         */
        override val action: String =
            "MESSENGER_TRANSFER_REPLIES_V2"

        override fun toJSObject(): JSObject =
            JSObject().apply {
                putString("hash", hash)
            }
    }

    /**
     * The controller compares status with "not-modified" to decide whether to keep its old list,
     * and otherwise stores hash as the new cache key.
     */
    data class MessengerTransferRepliesResponse(
        val status: String?,
        val hash: String?,
        val replies: List<Reply>?
    ) {
        companion object {
            /**
             * Every field is read with an optional getter, so a response may carry only a status,
             * as a not-modified answer does in the controller.
             */
            val READER = { jsObject: JSObject ->
                MessengerTransferRepliesResponse(
                    status = jsObject.getStringOpt("status"),
                    hash = jsObject.getStringOpt("hash"),
                    replies = jsObject.getObjectArrayOpt("replies", Reply.READER)
                )
            }
        }
    }

    data class Reply(
        val icon: IconDataReply?,
        val text: String?
    ) : JSConvertible {

        companion object {
            val READER = { jsObject: JSObject ->
                Reply(
                    icon = jsObject.getObjectOpt(
                        name = "icon",
                        reader = IconDataReply.READER
                    ),
                    text = jsObject.getStringOpt("text")
                )
            }
        }

        override fun toJSObject(): JSObject =
            JSObject().apply {
                putObject(name = "icon", value = icon)
                putString(name = "text", value = text)
            }
    }
}
