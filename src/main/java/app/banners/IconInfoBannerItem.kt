/*
 * Holds a LabeledImageItem as an offer. getState writes it under "data" with the tag
 * "IconInfoBanner", the source under "cache" and the weight under "div". get builds a placeholder
 * that keeps the source and weight.
 */
package app.banners

import analytics5.SessionStorage
import app.cards.ItemMapper
import app.json.JSObject
import app.ui.banner.LabeledImageItem

class IconInfoBannerItem(
    val data: LabeledImageItem,
    source: SessionStorage?,
    weight: Double,
) : AbstractOffer(source, weight) {
    /**
     * Gives the held item itself, the same reference as data.
     */
    override fun getContent(): OfferContent {
        return data
    }

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("data", data)
        obj.putNonBlankString("type", "IconInfoBanner")
        obj.putModel("cache", source)
        obj.putDouble("div", weight)
        return obj
    }

    /**
     * The placeholder keeps the other fields of data but blanks the icon and the label.
     */
    override fun get(): IconInfoBannerItem {
        return IconInfoBannerItem(
            data = LabeledImageItem(
                label = "",
                image = "",
                iconAlign = data.iconAlign,
                bgColor = data.bgColor,
                source = data.source
            ),
            source = source,
            weight = weight
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is IconInfoBannerItem)
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    companion object {
        val FACTORY = ItemMapper(17)
    }
}
