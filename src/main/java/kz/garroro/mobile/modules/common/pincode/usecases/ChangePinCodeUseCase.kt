/*
 * Sends a CARD_PIN_CODE_SET message with the new PIN, a simpleId and the locale. It then suspends
 * until the server replies, and the reply body is dropped.
 */
package kz.garroro.mobile.modules.common.pincode.usecases

import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

class ChangePinCodeUseCase {

    suspend fun call(request: Request) {
        // unitReader is used because the caller needs no data back, only the completion of the
        // call.
        server.sendMessage(
            message = request,
            reader = unitReader
        ).awaitAsync()
    }

    /**
     * simpleId is non-null here, while CheckPinCodeActions.Response.simpleId is nullable. A caller
     * must settle the null case before it builds this request.
     */
    data class Request(
        val pinCode: String,
        val simpleId: String,
        val locale: String
    ) : ClientMessage {

        override val action: String = "CARD_PIN_CODE_SET"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("pinCode", pinCode)
                putString("simpleId", simpleId)
                putString("locale", locale)
            }
        }
    }
}
