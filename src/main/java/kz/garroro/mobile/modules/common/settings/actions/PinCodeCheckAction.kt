/*
 * Checks a PIN code with the server and decodes the reply into Res. Req sends the code as
 * PIN_CODE_CHECK, and READER pulls an optional key plus a required response code from the reply,
 * mapped through PincodeCheckResponseCode.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeCheckResponseCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object PinCodeCheckAction {
    fun call(pinCode: String): DeferredResult<Res> {
        return server.sendMessage(Req(pinCode), Res.READER)
    }

    private class Req(
        val pinCode: String
    ) : ClientMessage {
        override fun toJSObject(): JSObject {
            // The result of putString is returned directly, so putString gives back the JSObject,
            // which lets the calls be chained.
            return JSObject()
                .putString("pinCode", pinCode)
        }

        override val action: String get() {
            return "PIN_CODE_CHECK"
        }
    }

    class Res(
        val key: String?,
        val responseCode: PincodeCheckResponseCode
    ) {
        companion object {
            /**
             * key may be absent and becomes null. A responseCode string that fromStringValue does
             * not recognise throws a JSException naming "responseCode", so an unknown code fails
             * the read and no default is used.
             */
            val READER: (JSObject) -> Res = { jsObject ->
                val key = jsObject.getStringOpt("key")
                val value = jsObject.getString("responseCode")

                Res(
                    key,
                    PincodeCheckResponseCode.fromStringValue(value) ?: throw JSException(
                        "responseCode",
                        "Cannot find value for key :'responseCode' in PinCodeCheckResponseCode"
                    )
                )
            }
        }
    }
}
