/*
 * Keeps the payments main screen's data in step with the user session. It owns the subscription,
 * history and history-group providers, refreshes them when a session opens or the payment region
 * changes, and empties them when the session closes. Setting historyFilter drives the group
 * provider, and the filter's dates are reused by each group-details provider. Renaming, deleting
 * and switching notifications on subscriptions, and emailing payments, are suspend calls that wait
 * for a unit reply from the server; none of these calls changes the local lists.
 */
package kz.garroro.mobile.modules.payments.main.controller

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.modules.payments.common.model.SendEmailRequest
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.modules.payments.main.model.NotificationType
import kz.garroro.mobile.modules.payments.main.model.SubscriptionDeleteRequest
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotificationEnable
import kz.garroro.mobile.modules.payments.main.model.SubscriptionRenameRequest
import kz.garroro.mobile.utils.json.unitReader

class MainController(
    userController: UserController,
    paymentsRegionController: PaymentsRegionController,
    private val receiver: Actor,
) {

    val subscriptionsProvider = SubscriptionsProvider(receiver)

    /**
     * A non-null filter reloads the history groups for it, and null empties them; the initial null
     * assignment does not run this setter.
     */
    var historyFilter: HistoryFilter? = null
        set(value) {
            field = value

            if (value != null) {
                historyGroupsProvider.refresh(value)
            } else {
                historyGroupsProvider.clear()
            }
        }
    val historyProvider = HistoryProvider(receiver)
    val historyGroupsProvider = HistoryGroupsProvider(receiver)

    /**
     * Each call builds a new provider and starts its load at once, limited to the current filter's
     * start and end dates; with no filter, both dates are null.
     */
    fun getHistoryGroupDetailsProvider(groupId: String): HistoryGroupDetailsProvider {
        return HistoryGroupDetailsProvider(
            receiver,
            groupId,
            historyFilter?.startDate,
            historyFilter?.endDate,
        ).apply { refresh() }
    }

    init {
        // The listener is bound to receiver. A region change reloads subscriptions only for an
        // authorized user, because the list is requested for the selected region.
        paymentsRegionController.addListener(object : ValueListener<Region>(receiver) {
            override fun onValueChanged(value: Region) {
                if (userController.authorized) {
                    subscriptionsProvider.refresh()
                }
            }
        })
    }

    suspend fun sendEmail(paymentIds: List<Int>, email: String) {
        return server.sendMessage(
            message = SendEmailRequest(
                paymentIds = paymentIds,
                email = email,
            ),
            reader = unitReader,
        ).awaitAsync()
    }

    /**
     * Loads subscriptions and history; history groups wait until a filter is set.
     */
    fun onSessionOpened() {
        subscriptionsProvider.refresh()
        historyProvider.refresh()
    }

    fun onSessionClosed(): DeferredResult<Unit> {
        Log(this).info("clear started")
        // Assigning null runs the setter, which already clears the group provider before the
        // explicit clear below.
        historyFilter = null
        subscriptionsProvider.clear()
        historyProvider.clear()
        historyGroupsProvider.clear()
        Log(this).info("cleared")
        // All clearing is done synchronously, so an already resolved result is returned.
        return DeferredResult.resolved(Unit)
    }

    fun clear(): DeferredResult<Unit> = onSessionClosed()

    suspend fun renameSubscription(subscriptionId: String, subscriptionName: String) {
        return server.sendMessage(
            message = SubscriptionRenameRequest(subscriptionId, subscriptionName),
            reader = unitReader,
        ).awaitAsync()
    }

    /**
     * Only the item's id, type and service id are sent; a null unsubscribeInvoice is passed
     * through unchanged.
     */
    suspend fun deleteSubscription(item: SubscriptionItem, unsubscribeInvoice: Boolean?) {
        return server.sendMessage(
            message = SubscriptionDeleteRequest(
                subscriptionId = item.id,
                subscriptionType = item.type,
                serviceId = item.serviceId,
                unsubscribeInvoice = unsubscribeInvoice,
            ),
            reader = unitReader,
        ).awaitAsync()
    }

    suspend fun switchNotification(subscriptionId: String, type: NotificationType, isTurnOn: Boolean) {
        return server.sendMessage(
            message = SubscriptionNotificationEnable(
                subscriptionId = subscriptionId,
                notificationType = type,
                isTurnOn = isTurnOn,
            ),
            reader = unitReader,
        ).awaitAsync()
    }
}
