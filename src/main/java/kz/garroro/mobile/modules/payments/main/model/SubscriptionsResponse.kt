/*
 * Parses a subscriptions response by reading the subscriptions array and converting each element
 * with SubscriptionItem.READER into the list.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionsResponse(val subscriptions: List<SubscriptionItem>) {
    companion object {
        val READER: (JSObject) -> SubscriptionsResponse = {
            SubscriptionsResponse(it.getSafeObjectArrayOpt("subscriptions", SubscriptionItem.READER))
        }
    }
}
