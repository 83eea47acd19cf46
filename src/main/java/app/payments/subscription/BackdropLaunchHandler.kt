/*
 * Handles one-argument callbacks from the subscriptions fragment, choosing the case by action
 * code. Code 0 forces a view model refresh and ignores the value. Any other code launches a
 * payment for a subscription item, with a source key chosen from that item.
 */
package app.payments.subscription

import app.barcode.SubscriptionItem
import app.barcode.SubscriptionKind
import app.navigation.BackTargetKey as PaymentSource
import payments.subscriptions.SubscriptionsFragment as PaymentsSubscriptionsFragment

internal class BackdropLaunchHandler(
    private val fragment: PaymentsSubscriptionsFragment,
    private val action: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (action) {
            0 -> fragment.viewModel.refresh(true)

            else -> {
                val item = value as SubscriptionItem?
                val source = if (item?.billInfo != null) {
                    PaymentSource.PAYMENTS_BILLS
                } else if (item?.type == SubscriptionKind.FAKE) {
                    PaymentSource.PAYMENTS_HOME_FREQUENT_FAKE_SUBSCRIPTION
                } else {
                    PaymentSource.PAYMENTS_HOME_FREQUENT
                }
                fragment.flow?.launchPayment(item?.paymentData, source)
            }
        }
    }
}
