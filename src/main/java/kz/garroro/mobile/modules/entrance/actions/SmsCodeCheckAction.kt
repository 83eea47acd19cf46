/*
 * Sends an SMS code to the server and turns the reply into a registration type. call builds a Req,
 * and server.sendMessage sends it through toJSObject under its action name. Res.READER then parses
 * the returned JSObject into the Res that the DeferredResult delivers.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.model.RegistrationType
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object SmsCodeCheckAction {

    fun call(smsCode: String, smsInputType: SmsInputType): DeferredResult<Res> =
        server.sendMessage(Req(smsCode, smsInputType), Res.READER)

    private class Req(val smsCode: String, val smsInputType: SmsInputType) : ClientMessage {
        override val action: String = "SMS_CODE_CHECK_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("smsCode", smsCode)
            putString("smsInputType", smsInputType.toString())
        }
    }

    class Res(val registrationType: RegistrationType) {

        companion object {
            /**
             * Throws a JSException naming the registrationType key when fromStringValue yields
             * null, so an unrecognised value fails the parse instead of producing a Res.
             */
            val READER: (JSObject) -> Res = {
                Res(
                    RegistrationType.fromStringValue(it.getString("registrationType"))
                        ?: throw JSException(
                            "registrationType",
                            "Cannot find value for key: registrationType in RegistrationType"
                        )
                )
            }
        }
    }
}
