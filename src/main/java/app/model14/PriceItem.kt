package app.model14

import app.currency2.Currency
import app.parcel8.AnalyticsParcel
import java.math.BigDecimal

/**
 * Read-only view of one priced entry; the price is a BigDecimal so amounts keep exact decimal
 * precision.
 */
interface PriceItem {
    val icon: AnalyticsParcel?

    val title: String?

    val label: String?

    val description: String?

    val amountInfo: Currency?

    val index: Int

    val quantity: Int

    val price: BigDecimal?

    val status: Int

    val isEnabled: Boolean
}
