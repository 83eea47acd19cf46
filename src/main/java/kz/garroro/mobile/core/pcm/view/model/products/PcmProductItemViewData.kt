/*
 * Display model for one carousel product card. It carries prices, the card's analytics data and up
 * to two badge URLs taken from the badge list.
 */
package kz.garroro.mobile.core.pcm.view.model.products

import java.math.BigDecimal

import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData

class PcmProductItemViewData(
    val id: String,
    val title: String,
    val imageUrl: String,
    val actionUrl: String,
    val price: BigDecimal?,
    val payment: BigDecimal?,
    val months: String?,
    val analyticsData: PcmProductAnalyticsData,
    val badges: List<String> = listOf(),
) {
    /**
     * For badges ["a"] this gives "a" and badge2Url gives null; an empty list leaves both null.
     * Badges after the second are not exposed.
     */
    val badge1Url = badges.firstOrNull()
    val badge2Url = if (badges.size >= 2) badges[1] else null

    /**
     * Compares id, both URLs, title, price, payment and months, while badges and analyticsData
     * take no part. BigDecimal equality includes scale, so a price of 1.0 differs from 1.00.
     */
    override fun equals(other: Any?): Boolean =
        (other is PcmProductItemViewData)
                && id == other.id
                && actionUrl == other.actionUrl
                && imageUrl == other.imageUrl
                && title == other.title
                && price == other.price
                && payment == other.payment
                && months == other.months

    /**
     * Folds the fields in with the 31 multiplier, starting from title, and adds 0 for each null
     * price, payment or months. It also mixes in analyticsData's hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + actionUrl.hashCode()
        result = 31 * result + (payment?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (months?.hashCode() ?: 0)
        result = 31 * result + analyticsData.hashCode()
        return result
    }
}
