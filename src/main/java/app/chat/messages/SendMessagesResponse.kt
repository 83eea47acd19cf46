package app.chat.messages

import app.analytics19.ResponseMapper
import app.sendmessage.SendMessageResponse

/**
 * Server reply to the chat "Send Messages" call: one response per message of the batch.
 */
data class SendMessagesResponse(
    val messages: ArrayList<SendMessageResponse>
) {
    companion object {
        /**
         * 8 selects how ResponseMapper builds this type.
         */
        @JvmField
        val FACTORY = ResponseMapper(8)
    }
}
