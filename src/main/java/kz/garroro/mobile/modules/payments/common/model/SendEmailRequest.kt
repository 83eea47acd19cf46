/*
 * Builds the client message that asks the server to email receipts for the given payment ids to
 * one address, under a fixed action name.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SendEmailRequest(
        val paymentIds: List<Int>?,
        val email: String
) : ClientMessage {
    override val action = "SEND_RECEIPT_EMAIL_V2"

    override fun toJSObject() = JSObject().apply {
        putIntArray("paymentIds", paymentIds)
        putString("email", email)
    }
}
