/*
 * Handles two-argument callbacks from the subscriptions fragment, choosing the case by the action
 * code given at construction. Code 0 logs an analytics event through the flow's logger; any other
 * code opens the subscription menu dialog for an item and its count.
 */
package app.payments.subscription

import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import app.barcode.SubscriptionItem
import payments.subscriptions.SubscriptionsFragment as PaymentsSubscriptionsFragment

internal class BackdropEventHandler(
    private val fragment: PaymentsSubscriptionsFragment,
    private val action: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(first: Any?, second: Any?) {
        when (action) {
            0 -> {
                val type = first as ActionType
                val params = second as WidgetsAnalyticsParams
                fragment.flow?.logger?.logEvent(type, params)
            }

            else -> {
                // Only the item may be null, and a null item is skipped. The second argument must
                // be an Int, or the cast throws.
                val item = first as SubscriptionItem?
                val count = second as Int
                if (item != null) {
                    fragment.flow?.showSubscriptionMenuDialog(item, count)
                }
            }
        }
    }
}
