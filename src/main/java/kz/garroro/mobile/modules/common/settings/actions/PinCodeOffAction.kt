/*
 * Turns off the PIN code by sending an empty PIN_CODE_DISABLE request. The reply carries no data.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object PinCodeOffAction {
    fun call(): DeferredResult<Unit> {
        return server.sendMessage(Req, unitReader)
    }

    /**
     * Req has no fields, so one shared object serves every call.
     */
    object Req : ClientMessage {
        override fun toJSObject(): JSObject {
            return JSObject()
        }

        override val action: String get() {
            return "PIN_CODE_DISABLE"
        }
    }
}
