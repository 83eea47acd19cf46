/*
 * Computes display values for one subscription row once, at construction; a null subscription
 * yields hidden badge, default title and no amount.
 */
package kz.garroro.mobile.modules.payments.main.view

import android.view.View
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.utils.formatAmount

class SubscriptionObj(
    val subscription: SubscriptionItem?,
    defaultBadgeTitle: String
) {

    val badgeVisibility: Int = if (subscription?.badge != null) {
        View.VISIBLE
    } else {
        View.GONE
    }

    /**
     * Falls back to defaultBadgeTitle when the subscription, its badge or the badge title is null.
     */
    val badgeTitle: String = subscription?.badge?.title ?: defaultBadgeTitle

    val showAmount: Boolean = subscription?.amount != null

    val amountText: String = subscription?.amount.formatAmount(Currency.KZT, false)

    /**
     * A null subscription counts as enabled; only isEnabled equal to false disables the row.
     */
    val isDisabled: Boolean = subscription?.isEnabled == false
}
