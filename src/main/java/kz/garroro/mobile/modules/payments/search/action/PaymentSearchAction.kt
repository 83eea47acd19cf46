/*
 * Sends a payment service search over the app's message channel. call pairs the typed text with
 * the payment region selected at that moment, then server.sendMessage sends the Request under its
 * action name and turns the reply into a Response with READER, which holds both the matching items
 * and the recommended items.
 */
package kz.garroro.mobile.modules.payments.search.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.utils.json.JSObject

object PaymentSearchAction {

    class Request(
        val searchText: String,
        val regionId: String?,
    ) : ClientMessage {

        override val action get() = "PAY_SEARCH_SERVICES"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("searchText", searchText)
            // regionId is null when no region is selected, and it is passed to putString
            // unchanged.
            putString("regionId", regionId)
        }
    }

    class Response(
        val items: List<ServiceItem> = emptyList(),
        val recommendedItems: List<ServiceItem> = emptyList(),
    ) {
        companion object {
            val READER: (JSObject) -> Response = {
                Response(
                    it.getSafeObjectArrayOpt("items", ServiceItem.READER),
                    it.getSafeObjectArrayOpt("recommendedItems", ServiceItem.READER),
                )
            }
        }
    }

    fun call(searchText: String): DeferredResult<Response> {
        // The region is read on every call, so a region change only affects the next search.
        val request = Request(searchText, paymentsUnit.paymentRegionController.getSelectedRegionId())
        return server.sendMessage(request, Response.READER)
    }
}
