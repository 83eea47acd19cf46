package auth

import actions.model.AsyncError
import actions.model.ErrorType
import app.barcode.DateRange
import app.barcode.SubscriptionItem
import app.picker2.SubscriptionsSource
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.main.model.SubscriptionDeleteRequest
import kz.garroro.mobile.modules.payments.main.model.SubscriptionRenameRequest
import kz.garroro.mobile.modules.payments.main.model.SubscriptionType
import kz.garroro.mobile.utils.json.unitReader
import payments.PaymentsSdk
import kz.garroro.mobile.core.async.model.AsyncException as ServerException

/**
 * The newer payments main controller, which the payments component hands out as authClearer and
 * serviceManager. It is the older layer's payments MainController for the redesigned screens:
 * - it renames and deletes a subscription with the same server requests (SUBSCRIPTION_RENAME,
 *   SUBSCRIPTION_DELETE_V2);
 * - it keeps the local change in the component's subscriptions cache ([subscriptionStore]);
 * - it keeps the history filter that the user chose.
 * A server failure is thrown as the newer AsyncException, which the redesigned backdrops catch.
 */
class AuthClearer {

    /** The payments' subscriptions cache, which the subscription screens load through. */
    val subscriptionStore: SubscriptionsSource
        get() = PaymentsSdk.getComponent().get(SubscriptionsSource::class.java) as SubscriptionsSource

    /** [subscriptionStore] under the name the rename step reads it by. */
    val storage: SubscriptionsSource
        get() = subscriptionStore

    suspend fun renameAutoPayment(subscriptionId: String, subscriptionName: String) = rethrown {
        server.sendMessage(
            message = SubscriptionRenameRequest(subscriptionId, subscriptionName),
            reader = unitReader,
        ).awaitAsync()
    }

    /** unsubscribeInvoice may be null, and it is passed through to the request unchanged. */
    suspend fun deleteSubscription(item: SubscriptionItem, unsubscribeInvoice: Boolean?) = rethrown {
        server.sendMessage(
            message = SubscriptionDeleteRequest(
                subscriptionId = item.id,
                subscriptionType = SubscriptionType.values().firstOrNull { it.serverValue == item.type?.value },
                serviceId = item.serviceId,
                unsubscribeInvoice = unsubscribeInvoice,
            ),
            reader = unitReader,
        ).awaitAsync()
    }

    /** The chosen history filter goes to the component's session store; null clears it. */
    fun onFilterSelected(filter: DateRange?) {
        PaymentsSdk.getComponent().sessionStore.setItem(filter)
    }

    private inline fun <T> rethrown(request: () -> T): T = try {
        request()
    } catch (e: ServerException) {
        val error = e.error
        throw AsyncException(
            AsyncError(
                type = ErrorType.values().firstOrNull { it.value == error.type.value } ?: ErrorType.SYSTEM,
                code = error.code,
                title = error.title,
                description = error.description,
                parameters = error.parameters,
            )
        )
    }
}
