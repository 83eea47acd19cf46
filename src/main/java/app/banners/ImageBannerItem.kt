/*
 * Holds an AnalyticsBadgeItem as an offer. getState writes it under "data" with the tag
 * "ImageBanner", the source under "cache" and the weight under "div". get gives a placeholder with
 * the same source and weight.
 */
package app.banners

import analytics.model.AnalyticsBadgeItem
import analytics5.SessionStorage
import app.cards.ItemMapper
import app.json.JSObject

class ImageBannerItem(
    val data: AnalyticsBadgeItem,
    source: SessionStorage?,
    weight: Double,
) : AbstractOffer(source, weight) {

    override fun getContent(): OfferContent = data

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("data", data)
        obj.putNonBlankString("type", "ImageBanner")
        obj.putModel("cache", source)
        obj.putDouble("div", weight)
        return obj
    }

    /**
     * The placeholder keeps the other fields of data but clears the image url and the launch
     * link, so it cannot be tapped.
     */
    override fun get(): ImageBannerItem {
        // Badges, their position and analytics stay, so the placeholder still shows its badges in
        // the same place.
        return ImageBannerItem(
            data = AnalyticsBadgeItem(
                image = "",
                launch = null,
                badges = data.badges,
                badgesPosition = data.badgesPosition,
                analytics = data.analytics
            ),
            source = source,
            weight = weight
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ImageBannerItem)
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    companion object {
        val FACTORY = ItemMapper(18)
    }
}
