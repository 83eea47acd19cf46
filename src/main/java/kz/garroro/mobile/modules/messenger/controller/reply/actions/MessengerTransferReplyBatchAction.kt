/*
 * Sends a list of message ids to the server in one request and ignores the response body. call
 * wraps the list in a request object whose toJSObject puts every entry under transferReplies. It
 * then hands the server a reader that reads nothing, so the deferred result completes with Unit.
 */
package kz.garroro.mobile.modules.messenger.controller.reply.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.controller.reply.model.TransferReplyData
import kz.garroro.mobile.utils.json.JSObject

object MessengerTransferReplyBatchAction {

    fun call(list: List<TransferReplyData>): DeferredResult<Unit> {
        return server.sendMessage(
            MessengerTransferRepliesMultipleRequest(list), MessengerTransferReplyMultipleResponse.READER
        )
    }

    data class MessengerTransferRepliesMultipleRequest(
        val repliesList: List<TransferReplyData>,
    ) : ClientMessage {

        override val action: String = "MESSENGER_TRANSFER_REPLY_BATCH"

        override fun toJSObject(): JSObject {
            val jsObject = JSObject()
            // Each element is turned into JSON by its own toJSObject.
            jsObject.putObjectArray("transferReplies", repliesList)
            return jsObject
        }
    }

    object MessengerTransferReplyMultipleResponse {
        // The response carries no data that is read
        val READER: (JSObject) -> Unit = { _ -> }
    }
}
