/*
 * Carries one promo item ready for display, together with the analytics data it reports, and
 * compares items by their visible fields.
 */
package kz.garroro.mobile.core.pcm.view.model.promo

import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData

class PcmPromoItemViewData(
    val title: String,
    val desc: String?,
    val imageUrl: String,
    val actionUrl: String,
    val analyticsData: PcmAnalyticsData
) {

    /**
     * Two items are equal when title, desc, imageUrl and actionUrl all match, and analyticsData is
     * not compared.
     */
    override fun equals(other: Any?): Boolean {
        return other is PcmPromoItemViewData && actionUrl == other.actionUrl &&
                imageUrl == other.imageUrl && title == other.title && desc == other.desc
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + actionUrl.hashCode()
        result = 31 * result + analyticsData.hashCode()
        return result
    }
}
