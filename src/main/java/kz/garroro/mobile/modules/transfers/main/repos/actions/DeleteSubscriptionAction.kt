/*
 * Removes one transfer subscription on the server. call wraps the id in a
 * TRANSFER_REMOVE_SUBSCRIPTION request and passes unitReader, so the deferred result reports only
 * success or failure and carries no data.
 */
package kz.garroro.mobile.modules.transfers.main.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object DeleteSubscriptionAction {

    private data class Request(
        val subscriptionId: String,
    ) : ClientMessage {
        override val action: String = "TRANSFER_REMOVE_SUBSCRIPTION"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                // The id is sent exactly as given, and nothing here checks it for a blank value.
                putString("subscriptionId", subscriptionId)
            }
        }
    }

    fun call(subscriptionId: String): DeferredResult<Unit> {
        return server
            .sendMessage(Request(subscriptionId = subscriptionId), unitReader)
    }
}
