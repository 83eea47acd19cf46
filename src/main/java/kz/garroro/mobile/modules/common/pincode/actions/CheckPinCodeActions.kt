/*
 * Asks the server, through a CARD_PIN_CODE_CHECK_V2 message, about the card PIN flow. The message
 * carries region, product, app version and locale. The reply is parsed into a Response that holds
 * a simpleId, a timeout and a return label and URL.
 */
package kz.garroro.mobile.modules.common.pincode.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object CheckPinCodeActions {

    /**
     * The call returns the DeferredResult at once, without waiting for the server. Response.READER
     * is passed along so that the reply is turned into a Response.
     */
    fun call(
        regionId: String?,
        productName: String?,
        mobAppVersion: Int,
        locale: String
    ): DeferredResult<Response> = server.sendMessage(
        message = Request(
            regionId = regionId,
            productName = productName,
            mobAppVersion = mobAppVersion,
            locale = locale
        ),
        reader = Response.READER
    )

    data class Request(
        val regionId: String?,
        val productName: String?,
        val mobAppVersion: Int,
        val locale: String
    ) : ClientMessage {

        // The server uses this action name to tell which handler should take the request.
        override val action: String = "CARD_PIN_CODE_CHECK_V2"

        override fun toJSObject(): JSObject {
            // Each property goes under a JSON key with the same name. The app version is stored as
            // an int.
            return JSObject().apply {
                putString("regionId", regionId)
                putString("productName", productName)
                putInt("mobAppVersion", mobAppVersion)
                putString("locale", locale)
            }
        }
    }

    data class Response(
        val simpleId: String?,
        val timeout: Long?,
        val returnLabel: String?,
        val returnUrl: String?
    ) {

        companion object {
            /**
             * Each key is read with an optional getter into a nullable field of Response.
             */
            val READER: (JSObject) -> Response = { obj ->
                Response(
                    simpleId = obj.getStringOpt("simpleId"),
                    timeout = obj.getLongOpt("timeout"),
                    returnLabel = obj.getStringOpt("returnLabel"),
                    returnUrl = obj.getStringOpt("returnUrl")
                )
            }
        }
    }
}
