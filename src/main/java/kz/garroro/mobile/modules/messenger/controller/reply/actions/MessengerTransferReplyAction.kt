/*
 * Sends the reply chosen for a message to the server. call copies the reply's icon into a new
 * IconDataReply with the same url and position, takes its text unchanged, and leaves out any
 * style. The response reader ignores the payload, so callers learn only whether the request
 * succeeded or failed.
 */
package kz.garroro.mobile.modules.messenger.controller.reply.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

object MessengerTransferReplyAction {

    fun call(messageId: String, reply: PartData.PartReply): DeferredResult<Unit> {
        return server.sendMessage(
            MessengerTransferReplyRequest(
                messageId = messageId,
                icon = reply.icon?.let {
                    IconDataReply(
                        url = it.url,
                        position = it.position
                    )
                },
                text = reply.text
            ),
            reader = MessengerTransferReplyResponse.READER
        )
    }

    data class MessengerTransferReplyRequest(
        val messageId: String?,
        val icon: IconDataReply?,
        val text: String?
    ) : ClientMessage {

        override val action: String =
            "MESSENGER_TRANSFER_REPLY"

        override fun toJSObject(): JSObject =
            JSObject().apply {
                putString("messageId", messageId)
                putObject("icon", icon)
                putString("text", text)
            }
    }

    object MessengerTransferReplyResponse {
        /**
         * Discards the response object and yields Unit, which matches the DeferredResult<Unit>
         * returned by call.
         */
        val READER = { _: JSObject -> }
    }
}
