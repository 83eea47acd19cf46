/*
 * Single-argument callback that returns Unit. With actionId 0 it launches payment for a tapped
 * SubscriptionItem and derives the back target from that item. Any other actionId forces a
 * subscriptions reload when a ContentState arrives.
 */
package payments.subscriptions

import app.barcode.SubscriptionItem
import app.barcode.SubscriptionKind
import app.callback3.ContentState
import app.navigation.BackTargetKey

// actionId 0 launches the payment of a subscription, any other value reloads subscriptions
class PaymentsInvokeHandler(private val fragment: SubscriptionsFragment, private val actionId: Int) : Function1<Any?, Any> {
    override fun invoke(result: Any?): Any {
        if (actionId == 0) {
            val subscriptionItem = result as SubscriptionItem?
            val backTarget = when {
                // Badge is checked before type, so a badged FAKE item still gets PAYMENTS_BILLS. A
                // null item falls through to PAYMENTS_HOME_FREQUENT and launches with a null URL.
                subscriptionItem?.badge != null -> BackTargetKey.PAYMENTS_BILLS
                subscriptionItem?.type == SubscriptionKind.FAKE -> BackTargetKey.PAYMENTS_HOME_FREQUENT_FAKE_SUBSCRIPTION
                else -> BackTargetKey.PAYMENTS_HOME_FREQUENT
            }
            fragment.flow?.launchPayment(subscriptionItem?.launchUrl, backTarget)
        } else {
            // The cast only checks the type and throws on anything else. The state's contents are
            // not used.
            result as ContentState
            fragment.viewModel.loadSubscriptions(true)
        }
        return Unit
    }
}
