/*
 * Requests currency exchange rates with an empty-bodied message and reads the rates array of the
 * reply into a Response through CurrencyRate.READER.
 */
package kz.garroro.mobile.modules.transfers.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.model.CurrencyRate
import kz.garroro.mobile.utils.json.JSObject

object CurrencyRatesAction {

    fun call(): DeferredResult<Response> =
        server.sendMessage(Request(), Response.READER)

    data class Response(
        val rates: List<CurrencyRate>
    ) {
        companion object {
            /**
             * Unlike the bank accounts reader, this one makes no emptiness check, so an empty
             * rates list passes through unchanged.
             */
            val READER: (JSObject) -> Response = {
                Response(it.getSafeObjectArrayOpt("rates", CurrencyRate.READER))
            }
        }
    }

    private class Request : ClientMessage {
        override val action: String = "TRANSFER_CURRENCY_EXCHANGE_V2"

        override fun toJSObject(): JSObject = JSObject()
    }

}
