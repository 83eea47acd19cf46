/*
 * Sends a chosen PIN code under the PIN_CODE_SET action and returns the key string from the reply.
 * call unwraps the parsed Res to that single field with map.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

internal object SetPincodeAction {

    fun call(pincode: String): DeferredResult<String> {
        return server.sendMessage(Req(pincode), Res.READER).map { it.key }
    }

    private class Req(
        val pincode: String,
    ) : ClientMessage {
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                // The JSON key is pinCode, which is spelled differently from the Kotlin field.
                putString("pinCode", pincode)
            }
        }

        override val action = "PIN_CODE_SET"
    }

    private class Res(
        val key: String,
    ) {

        companion object {

            /**
             * Res holds only key, read with getString rather than the optional getter, and call
             * passes it on as the result string.
             */
            val READER: (JSObject) -> Res = { obj ->
                Res(
                    key = obj.getString("key"),
                )
            }

        }

    }

}
