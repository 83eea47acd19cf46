/*
 * Sends a TRANSFER_ADD_SUBSCRIPTION message carrying only the transfer id through the shared
 * server. The reply is parsed into a response whose subscription id may be null, and it arrives
 * later through the returned DeferredResult.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object AddSubscriptionAction {
    fun call(transferId: String): DeferredResult<AddSubscriptionResponse> {
        return server.sendMessage(AddSubscriptionRequest(transferId), AddSubscriptionResponse.READER)
    }

    data class AddSubscriptionResponse(val subscriptionId: String?) {
        companion object {
            /**
             * The subscription id is read with getStringOpt and kept as a nullable field, so
             * callers must handle a reply that has no id.
             */
            val READER: (JSObject) -> AddSubscriptionResponse = {
                AddSubscriptionResponse(
                    subscriptionId = it.getStringOpt("subscriptionId")
                )
            }
        }
    }

    private data class AddSubscriptionRequest(val transferId: String) : ClientMessage {
        override val action: String
            get() = "TRANSFER_ADD_SUBSCRIPTION"

        override fun toJSObject(): JSObject {
            return JSObject().putString("transferId", transferId)
        }
    }
}
