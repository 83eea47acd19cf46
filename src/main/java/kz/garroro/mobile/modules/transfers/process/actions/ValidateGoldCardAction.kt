/*
 * Checks card or phone requisites with the server and returns the holder name, card name and icon
 * URL it reports. Unlike the other actions here, Request is public, so callers build it themselves
 * and pass it to call. call sends it with Response.READER.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.widgets.processIconUrl

object ValidateGoldCardAction {

    fun call(request: Request): DeferredResult<Response> {
        return server.sendMessage(
            request,
            Response.READER
        )
    }

    data class Response(
        val fio: String?,
        val cardName: String?,
        val iconUrl: String?
    ) {
        companion object {
            /**
             * Every field is optional. iconUrl goes through processIconUrl only when present, so a
             * missing icon stays null.
             */
            val READER = { json: JSObject ->
                Response(
                    fio = json.getStringOpt("fio"),
                    cardName = json.getStringOpt("cardName"),
                    iconUrl = json.getStringOpt("iconUrl")?.processIconUrl()
                )
            }
        }
    }

    class Request(
        val cardNumber: String?,
        val phoneNumber: String?,
        val requisiteInputMethod: String?
    ) : ClientMessage {

        override val action: String = "TRANSFER_VALIDATE_GOLD_CARD_V3"

        /**
         * Both requisites and the input method are sent as given, even when null. Nothing here
         * requires that either cardNumber or phoneNumber be set.
         */
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("cardNumber", cardNumber)
                putString("phoneNumber", phoneNumber)
                putString("requisiteInputMethod", requisiteInputMethod)
            }
        }

    }
}
