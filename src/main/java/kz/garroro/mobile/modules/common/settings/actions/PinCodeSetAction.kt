/*
 * Registers a new PIN code with the server through PIN_CODE_SET and returns the key from the
 * reply.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object PinCodeSetAction {
    fun call(pinCode: String): DeferredResult<Res> {
        return server
            .sendMessage(Req(pinCode), Res.READER)
    }

    private class Req(
        val pinCode: String
    ) : ClientMessage {
        override fun toJSObject(): JSObject {
            return JSObject()
                .putString("pinCode", pinCode)
        }

        override val action: String get() {
            return "PIN_CODE_SET"
        }
    }

    class Res(val key: String) {
        companion object {
            /**
             * Here the "key" field is read with getString into a non-null String. In
             * PinCodeCheckAction the key is read with getStringOpt and may be null.
             */
            val READER: (JSObject) -> Res = {
                Res(it.getString("key"))
            }
        }
    }
}
