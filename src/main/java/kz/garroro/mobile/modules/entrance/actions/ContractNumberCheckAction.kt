/*
 * Sends a CONTRACT_NUMBER_CHECK message through the shared server, with the given contract number
 * in the contractNumber field. The reply is read with unitReader, so the caller gets only success
 * or failure as a DeferredResult<Unit>.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object ContractNumberCheckAction {

    fun call(contractNumber: String): DeferredResult<Unit> {
        return server.sendMessage(Req(contractNumber), unitReader)
    }

    private class Req(val contractNumber: String) : ClientMessage {
        override val action: String
            get() = "CONTRACT_NUMBER_CHECK"

        override fun toJSObject(): JSObject {
            return JSObject().putString("contractNumber", contractNumber)
        }
    }
}
