/*
 * Holds the user's subscription list as observable list data and loads it from the server for the
 * selected payment region. refresh sends at most one request at a time. On success it replaces the
 * list and logs an analytics event for each FAKE subscription; on failure it keeps the previous
 * items together with the error. The rename, notification and delete methods change only the local
 * list, and clear resets it to an empty loading state.
 */
package kz.garroro.mobile.modules.payments.main.controller

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.event.FakeSubscriptionEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.modules.payments.main.model.SubscriptionType
import kz.garroro.mobile.modules.payments.main.model.SubscriptionsRequest
import kz.garroro.mobile.modules.payments.main.model.SubscriptionsResponse

class SubscriptionsProvider(private val receiver: Actor) {

    /**
     * Set when a request is sent and reset in the success and failure branches; while it is set,
     * further refresh calls do nothing.
     */
    private var loading: Boolean = false

    private val subscriptionsMutable = ListDataMutable<SubscriptionItem>()
    val subscriptions: ListDataObservable<SubscriptionItem> = subscriptionsMutable.observable

    fun refresh() {
        if (!loading) {
            loading = true

            server
                .sendMessage(
                    message = SubscriptionsRequest(
                        regionId = paymentsUnit.paymentRegionController.getSelectedRegionId(),
                    ),
                    reader = SubscriptionsResponse.READER,
                )
                .onComplete(receiver) { response ->
                    if (response is AsyncResult.Success) {
                        loading = false

                        subscriptionsMutable.data = ListData.Loaded(response.data.subscriptions)

                        // Reads back, through the observable, the list that was just stored.
                        for (item in subscriptions.data.items) {
                            if (item?.type == SubscriptionType.FAKE) {
                                PaymentsLogger.log(FakeSubscriptionEvent(item.analyticsData))
                            }
                        }
                    } else if (response is AsyncResult.Failure) {
                        loading = false
                        // The items from before the request are kept beside the error instead of
                        // being dropped.
                        subscriptionsMutable.data = ListData.Failed(subscriptions.data.items, response.error)
                    }
                }
        }
    }

    fun renameSubscription(id: String, name: String) {
        // Only the item with a matching id gets the new name; every item is assumed non-null here.
        subscriptionsMutable.data = subscriptions.data.map { item ->
            if (item!!.id == id) item.copy(name = name) else item
        }
    }

    fun switchNotificationState(id: String, isTurnOn: Boolean) {

        subscriptionsMutable.data = subscriptions.data.map { item ->
            if (item!!.id == id && item.notification != null) {
                item.copy(
                    notification = item.notification.copy(state = isTurnOn),
                )
            } else item
        }
    }

    fun deleteSubscription(item: SubscriptionItem) {
        // Removal uses the data class's structural equality, not the id, so a renamed copy no
        // longer matches the old instance and would stay in the list.
        subscriptionsMutable.data = subscriptions.data.filter { it != item }.map { it!! }
    }

    fun clear() {
        // Uses a loading state with no items, so subscriptions from a closed session are not kept.
        subscriptionsMutable.data = ListData.Loading(listOf())
    }
}
