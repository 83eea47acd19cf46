/*
 * Carries one message id for a batched transfer reply. toJSObject and READER share the MESSAGE_ID
 * key, so each reads back what the other writes.
 */
package kz.garroro.mobile.modules.messenger.controller.reply.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class TransferReplyData(
    val messageId: String,
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString(MESSAGE_ID, messageId)
    }

    companion object {

        private const val MESSAGE_ID = "messageId"
        val READER = { jsObject: JSObject ->
            TransferReplyData(
                jsObject.getString(MESSAGE_ID),
            )
        }
    }
}
