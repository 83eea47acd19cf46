/*
 * Wraps the add, delete and rename subscription actions so that a successful call notifies every
 * registered listener with a matching SubscriptionChangedEvent. Callers register listeners with
 * subscribe, then call save, remove or rename. Each of these returns the action's own
 * DeferredResult to the caller. A completion handler on that result, run through the actor, fires
 * the event only when the result is AsyncResult.Success.
 */
package kz.garroro.mobile.modules.transfers.main.controller

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.transfers.main.controller.model.SubscriptionChangedEvent
import kz.garroro.mobile.modules.transfers.main.repos.actions.DeleteSubscriptionAction
import kz.garroro.mobile.modules.transfers.main.repos.actions.RenameSubscriptionAction
import kz.garroro.mobile.modules.transfers.process.actions.AddSubscriptionAction

/**
 * Subscription action controller.
 */
internal class SubscriptionActionController(private val actor: Actor) : SubscriptionAction {

    /**
     * Source for a subscription action controller.
     */
    interface Source {

        /**
         * Transfers subscription controller.
         */
        val subscriptionActionController: SubscriptionAction

    }

    /**
     * Listeners are called in registration order, and a callback registered twice is called twice
     * per event.
     */
    private val callbacks = ArrayList<(SubscriptionChangedEvent) -> Unit>()

    override fun subscribe(callback: (SubscriptionChangedEvent) -> Unit) {
        callbacks += callback
    }

    override fun save(transferId: String): DeferredResult<AddSubscriptionAction.AddSubscriptionResponse> {
        // A successful response counts as a change only when it carries a subscriptionId; a
        // success with a null subscriptionId fires no event.
        return AddSubscriptionAction.call(transferId).onSuccess(actor) { response ->
            if (response.subscriptionId != null) {
                fireChange(SubscriptionChangedEvent.Saved)
            }
        }
    }

    override fun remove(subscriptionId: String): DeferredResult<Unit> {
        return DeleteSubscriptionAction.call(subscriptionId).onSuccess(actor) {
            fireChange(SubscriptionChangedEvent.Removed)
        }
    }

    override fun rename(subscriptionId: String, newName: String): DeferredResult<Unit> {
        return RenameSubscriptionAction.call(subscriptionId, newName).onSuccess(actor) {
            // The event carries the id and name passed in by the caller, not values read back from
            // the response.
            fireChange(SubscriptionChangedEvent.Renamed(subscriptionId, newName))
        }
    }

    private fun fireChange(data: SubscriptionChangedEvent) {
        callbacks.forEach { callback -> callback(data) }
    }

    /**
     * Runs [block] with the result data once the deferred result completes successfully.
     */
    private fun <T> DeferredResult<T>.onSuccess(actor: Actor, block: (T) -> Unit): DeferredResult<T> = apply {
        // Failures are ignored here; apply hands back the same DeferredResult, so the caller still
        // sees and handles errors itself.
        onComplete(actor) {
            if (it is AsyncResult.Success) {
                block(it.data)
            }
        }
    }

}
