package auth

import actions.model.AsyncError
import actions.model.ErrorType
import app.barcode.DateRange
import app.barcode.SubscriptionItem
import app.dispatch3.ActivityTaskScheduler
import app.filter.HistoryFilterStore
import app.paging.PagedLoader
import app.picker2.SubscriptionsSource
import app.payments.history.HistoryGroupsRepository
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.main.controller.HistoryProvider
import kz.garroro.mobile.modules.payments.main.model.SubscriptionDeleteRequest
import kz.garroro.mobile.modules.payments.main.model.SubscriptionType
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.utils.json.unitReader
import payments.PaymentsSdk
import kz.garroro.mobile.core.async.model.AsyncException as ServerException

/**
 * The newer payments main controller, which the payments component hands out as authClearer,
 * serviceManager and accountManager. It is the older layer's payments MainController for the
 * redesigned screens:
 * - it renames and deletes a subscription with the same server requests (SUBSCRIPTION_RENAME,
 *   SUBSCRIPTION_DELETE_V2);
 * - it keeps the local change in the component's subscriptions cache ([subscriptionStore]);
 * - it keeps the history filter that the user chose, and makes the history group loaders over it.
 * A server failure is thrown as the newer AsyncException, which the redesigned backdrops catch.
 */
class AuthClearer(private val actor: ActivityTaskScheduler) : HistoryFilterStore {

    /** The payments' subscriptions cache, which the subscription screens load through. */
    val subscriptionStore: SubscriptionsSource
        get() = PaymentsSdk.getComponent().get(SubscriptionsSource::class.java) as SubscriptionsSource

    /** [subscriptionStore] under the name the rename step reads it by. */
    val storage: SubscriptionsSource
        get() = subscriptionStore

    suspend fun renameAutoPayment(subscriptionId: String, subscriptionName: String) = rethrown {
        paymentsUnit.mainController.renameSubscription(subscriptionId, subscriptionName)
    }

    /** unsubscribeInvoice may be null, and it is passed through to the request unchanged. */
    suspend fun deleteSubscription(item: SubscriptionItem, unsubscribeInvoice: Boolean?) = rethrown {
        server.sendMessage(
            message = SubscriptionDeleteRequest(
                subscriptionId = item.id,
                subscriptionType = SubscriptionType.fromStringValue(item.type?.value),
                serviceId = item.serviceId,
                unsubscribeInvoice = unsubscribeInvoice,
            ),
            reader = unitReader,
        ).awaitAsync()
    }

    /**
     * The payments history groups of the chosen filter (the older MainController's
     * historyGroupsProvider), which the history totals screen observes.
     */
    val fetchRepository: HistoryGroupsRepository by lazy { HistoryGroupsRepository(actor) }

    /**
     * The chosen history filter goes to the component's session store; null clears it. As the older
     * MainController.historyFilter setter, a filter reloads the history groups for it and null
     * empties them.
     */
    fun onFilterSelected(filter: DateRange?) {
        PaymentsSdk.getComponent().sessionStore.setItem(filter)
        if (filter != null) {
            fetchRepository.requestFilter(filter)
        } else {
            fetchRepository.clear()
        }
    }

    /** The filter the menu confirms: [onFilterSelected]. */
    override fun setFilter(filter: DateRange?) = onFilterSelected(filter)

    /**
     * The payments history list that a cancelled payment refreshes (history.HistoryDataSource.reload):
     * the older MainController's historyProvider, the list that the older receipt (HistoryBillDialog)
     * refreshes after PAYMENT_CANCEL and that the older history screen shows.
     */
    val historySource: HistoryProvider
        get() = paymentsUnit.mainController.historyProvider

    /** [historySource] under the name the redesigned receipt's cancel refreshes it by. */
    val dataSource: HistoryProvider
        get() = historySource

    /** The history filter chosen last (the session store's), null when none. */
    val lastFilter: DateRange?
        get() = PaymentsSdk.getComponent().sessionStore.filter

    /** [lastFilter] under the name the older payment history screen reads it by. */
    fun getDateRange(): DateRange? = lastFilter

    /**
     * A new loader of one history group's payments over the filter's dates at this moment, already
     * loading its first page (the older MainController.getHistoryGroupDetailsProvider); a later
     * filter change does not reach it.
     */
    fun create(groupId: String): PagedLoader =
        PagedLoader(actor, groupId, lastFilter?.startDate, lastFilter?.endDate).apply { refresh() }

    /** [create] under the name the history group list reads it by. */
    fun createLoader(groupId: String): PagedLoader = create(groupId)

    private inline fun <T> rethrown(request: () -> T): T = try {
        request()
    } catch (e: ServerException) {
        val error = e.error
        throw AsyncException(
            AsyncError(
                type = ErrorType.fromFieldType(error.type.value) ?: ErrorType.SYSTEM,
                code = error.code,
                title = error.title,
                description = error.description,
                parameters = error.parameters,
            )
        )
    }
}
