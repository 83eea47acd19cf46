/*
 * Parses a subscription lookup reply into a single SubscriptionItem.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionGetResponse(val subscriptionItem: SubscriptionItem) {

    companion object {

        /**
         * The item is read from the subscriptionInfo key with getObject, not an Opt reader, so
         * that key is treated as required.
         */
        val READER: (JSObject) -> SubscriptionGetResponse = {
            SubscriptionGetResponse(it.getObject("subscriptionInfo", SubscriptionItem.READER))
        }
    }
}
