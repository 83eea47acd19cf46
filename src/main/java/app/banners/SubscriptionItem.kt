/*
 * Wraps subscription notification data as an offer cell tagged "subscriptionNotificationItem".
 * get() returns a copy with title, id and description cleared and the same source and weight, and
 * getContent() hands back the wrapped data.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import app.subscription.SubscriptionNotificationData

class SubscriptionItem(
    val data: SubscriptionNotificationData,
    source: SessionStorage?,
    weight: Double
) : AbstractOffer(source, weight) {

    override fun get(): SubscriptionItem {
        // The state argument is omitted, so the placeholder takes the default DISABLED state
        // whatever state the wrapped data had.
        val data = SubscriptionNotificationData(
            title = null,
            subscriptionId = null,
            description = null
        )
        return SubscriptionItem(data, source, weight)
    }

    override fun getContent(): SubscriptionNotificationData = data

    override fun getState() = JSObject {
        put("data", data)
        put("type", "subscriptionNotificationItem")
        put("cache", source)
        put("div", weight)
    }


    // Any two cells of this type count as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionItem) return false
        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}
