/*
 * Renames a transfer subscription. call packs the subscription id and the new title into a
 * TRANSFER_RENAME_SUBSCRIPTION request, and unitReader ignores any reply body, so callers learn
 * only whether the request succeeded.
 */
package kz.garroro.mobile.modules.transfers.main.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object RenameSubscriptionAction {

    private data class Request(
        val subscriptionId: String,
        val title: String,
    ) : ClientMessage {
        override val action: String = "TRANSFER_RENAME_SUBSCRIPTION"

        override fun toJSObject(): JSObject {
            // Both key names must match what the server expects for this action. The title is sent
            // unchanged, with no trimming and no length check.
            return JSObject().apply {
                putString("subscriptionId", subscriptionId)
                putString("title", title)
            }
        }
    }

    fun call(subscriptionId: String, title: String): DeferredResult<Unit> {
        return server
            .sendMessage(
                Request(
                    subscriptionId = subscriptionId,
                    title = title,
                ), unitReader
            )
    }
}
