/*
 * Holds the transfer subscriptions list as an observable and keeps it in step with subscription
 * change events. Saved and Removed events trigger a reload through refresh, while Renamed only
 * retitles the matching cached item and sends no request. refresh publishes Loading with the old
 * items before it requests; forceRefresh requests without changing the state first. Results arrive
 * through the actor and either replace the list or keep the old items together with the error.
 */
package kz.garroro.mobile.modules.transfers.main.repos

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.transfers.main.controller.model.SubscriptionChangedEvent
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.modules.transfers.main.repos.actions.SubscriptionsAction

class SubscriptionRepository(private val actor: Actor) {
    private val subscriptionsMutable = ListDataMutable<TransferSubscriptionItem>()
    val subscriptions: ListDataObservable<TransferSubscriptionItem> = subscriptionsMutable.observable

    fun onSubscriptionEvent(event: SubscriptionChangedEvent) {
        when (event) {
            is SubscriptionChangedEvent.Renamed -> renamed(event.subscriptionId, event.newName)
            is SubscriptionChangedEvent.Removed -> invalidate()
            is SubscriptionChangedEvent.Saved -> invalidate()
        }
    }

    fun forceRefresh() {
        loadFromServer()
    }

    fun refresh() {
        // Skipped only when a Loading state already holds items, so repeated Saved or Removed
        // events during a reload do not start another request.
        if (subscriptionsMutable.data.items.isEmpty() || subscriptionsMutable.data !is ListData.Loading) {
            subscriptionsMutable.data = ListData.Loading(subscriptionsMutable.data.items)
            loadFromServer()
        }
    }

    private fun loadFromServer() {
        SubscriptionsAction.call().onComplete(actor) { result ->
            subscriptionsMutable.data = when (result) {
                is AsyncResult.Success ->
                    ListData.Loaded(result.data.subscriptions)

                is AsyncResult.Failure ->
                    ListData.Failed(subscriptionsMutable.data.items, result.error)
            }
        }
    }

    private fun renamed(subscriptionId: String, newName: String) {
        // Matches on templateId against the event's subscriptionId; when nothing matches, the same
        // items are published again.
        subscriptionsMutable.data = subscriptionsMutable.data.map { subscription ->
            // Items of a subscriptions list are never null.
            if (subscription!!.templateId == subscriptionId) {
                subscription.copy(title = newName)
            } else {
                subscription
            }
        }
    }

    private fun invalidate() {
        refresh()
    }

    fun clear(): DeferredResult<Unit> {
        subscriptionsMutable.data = ListData.Loaded(emptyList())
        return DeferredResult.resolved(Unit)
    }
}
