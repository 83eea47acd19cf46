/*
 * Derives badge display values from an optional SubscriptionItem, falling back to
 * defaultBadgeTitle and formatting the amount as non-integral KZT.
 */
package app.badge5

import android.view.View
import app.barcode.SubscriptionItem
import app.currency2.Currency
import app.currency2.CurrencyFormatter

class BadgeInfo(
    val product: SubscriptionItem?,
    defaultBadgeTitle: String,
) {
    val badgeVisibility = if (product?.badge != null) View.VISIBLE else View.GONE
    val badgeTitle: String = product?.badge?.title ?: defaultBadgeTitle
    val hasPrice: Boolean = product?.amount != null
    val priceText = CurrencyFormatter.formatCurrency(product?.amount, Currency.KZT, isIntegral = false)
    /**
     * Independent of badgeVisibility: true only for a present item that is not enabled.
     */
    val showBadge = product != null && !product.isEnabled
}
