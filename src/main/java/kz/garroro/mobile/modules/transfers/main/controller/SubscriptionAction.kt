package kz.garroro.mobile.modules.transfers.main.controller

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.transfers.main.controller.model.SubscriptionChangedEvent
import kz.garroro.mobile.modules.transfers.process.actions.AddSubscriptionAction

/**
 * Subscription action.
 */
interface SubscriptionAction {

    /**
     * Subscribe to changes.
     */
    fun subscribe(callback: (SubscriptionChangedEvent) -> Unit)

    /**
     * Save as subscription.
     */
    fun save(transferId: String): DeferredResult<AddSubscriptionAction.AddSubscriptionResponse>

    /**
     * Remove subscription.
     */
    fun remove(subscriptionId: String): DeferredResult<Unit>

    /**
     * Rename subscription.
     */
    fun rename(subscriptionId: String, newName: String): DeferredResult<Unit>

}
