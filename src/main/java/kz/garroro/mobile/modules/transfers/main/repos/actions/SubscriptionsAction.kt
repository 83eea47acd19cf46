/*
 * Loads the transfer subscriptions. call sends a TRANSFER_SUBSCRIPTIONS_V3 request with no
 * parameters through the shared server, and Response.READER converts the reply's "subscriptions"
 * array into TransferSubscriptionItem objects for the deferred result.
 */
package kz.garroro.mobile.modules.transfers.main.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.utils.json.JSObject

object SubscriptionsAction {

    private class Request : ClientMessage {
        override val action: String = "TRANSFER_SUBSCRIPTIONS_V3"

        override fun toJSObject(): JSObject {
            return JSObject()
        }
    }

    /**
     * The emptyList default applies only when a Response is built directly, because READER always
     * passes in the list it parsed.
     */
    data class Response(
        val subscriptions: List<TransferSubscriptionItem> = emptyList(),
    ) {
        companion object {
            val READER: (JSObject) -> (SubscriptionsAction.Response) = {
                Response(
                    it.getSafeObjectArrayOpt(
                        "subscriptions",
                        TransferSubscriptionItem.READER
                    ),
                )
            }
        }
    }

    fun call(): DeferredResult<Response> {
        return server
            .sendMessage(Request(), Response.READER)
    }
}
