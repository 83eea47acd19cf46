package kz.garroro.mobile.modules.transfers.main.controller.model

/**
 * Subscription state changed event.
 */
sealed class SubscriptionChangedEvent {

    /**
     * Subscription saved.
     */
    object Saved : SubscriptionChangedEvent()

    /**
     * Subscription is renamed.
     */
    class Renamed(val subscriptionId: String, val newName: String) : SubscriptionChangedEvent()

    /**
     * Subscription removed.
     */
    object Removed : SubscriptionChangedEvent()

}
