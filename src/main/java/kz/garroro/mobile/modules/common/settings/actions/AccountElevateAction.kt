/*
 * Asks the server to raise an account to a higher level. call packs the product type and the
 * nullable product number into a private Req, sends it as ELEVATE_ACCOUNT, and reads the reply
 * with unitReader, so the DeferredResult only signals success or failure.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object AccountElevateAction {
    fun call(bankAccountProductType: Int, productNumber: String?): DeferredResult<Unit> {
        return server.sendMessage(Req(bankAccountProductType, productNumber), unitReader)
    }

    private class Req(
        val bankAccountProductType: Int,
        val productNumber: String?
    ) : ClientMessage {
        override fun toJSObject(): JSObject {
            return JSObject().also {
                it.putInt("bankAccountProductType", bankAccountProductType)
                // productNumber is passed to putString unchanged even when null, so JSObject
                // decides how a missing number appears.
                it.putString("productNumber", productNumber)
            }
        }

        override val action: String get() {
            return "ELEVATE_ACCOUNT"
        }
    }
}
