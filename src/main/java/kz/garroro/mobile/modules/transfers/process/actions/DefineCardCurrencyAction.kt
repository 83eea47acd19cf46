/*
 * Asks the server, through TRANSFER_CARD_CURRENCY_V3, which currency belongs to a card number,
 * optionally narrowed by account id and requisite input method. The currency string in the reply
 * is mapped to a Currency with fromStringValue.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object DefineCardCurrencyAction {
    fun call(request: Request): DeferredResult<Response> {
        return server.sendMessage(request, Response.READER)
    }

    data class Request(
        val cardNumber: String,
        val accountId: String?,
        val requisiteInputMethod: String?
    ) : ClientMessage {
        override val action: String
            get() = "TRANSFER_CARD_CURRENCY_V3"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("cardNumber", cardNumber)
                // accountId and requisiteInputMethod go to putString even when null, unlike
                // SmsAction, which leaves out a null retrieverId.
                putString("accountId", accountId)
                putString("requisiteInputMethod", requisiteInputMethod)
            }
        }
    }

    data class Response(val currency: Currency?) {
        companion object {
            val READER: (JSObject) -> Response = { data ->
                Response(Currency.fromStringValue(data.getString("currency")))
            }
        }
    }
}
