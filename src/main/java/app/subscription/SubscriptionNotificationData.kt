/*
 * Holds one subscription notification: title, id, description, and a private state that defaults
 * to DISABLED. copyWithState returns a new copy with a changed state and leaves this one
 * untouched. getState exposes all four fields as a JSObject.
 */
package app.subscription

import app.banners.BlockDecoder
import app.banners.OfferContent
import analytics5.ValueProvider
import app.json.JSObject
import app.json.StateHolder

data class SubscriptionNotificationData(
    val title: String?,
    val subscriptionId: String? = null,
    private val state: SubscriptionState = SubscriptionState.DISABLED,
    val description: String? = null
) : StateHolder, ValueProvider, OfferContent {

    fun copyWithState(newState: SubscriptionState): SubscriptionNotificationData {
        return this.copy(state = newState)
    }

    override fun getState() = JSObject {
        put("title", title)
        // The state is written as its value property, not as the enum-like object itself.
        put("state", state.value)
        put("subscriptionId", subscriptionId)
        put("description", description)
    }

    // Equality is decided by the hash code alone.
    override fun equals(other: Any?): Boolean {
        return this === other || other is SubscriptionNotificationData && hashCode() == other.hashCode()
    }

    /**
     * Fields are mixed with multiplier 31 in the order title, state, description, id, and each
     * null counts as 0. Example: with all three strings null, the result is 0, then s (the state
     * hash), then 31s, then 961s.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + state.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (subscriptionId?.hashCode() ?: 0)
        return result
    }

    companion object {
        val TYPE = BlockDecoder(9)
    }
}
