/*
 * Holds a PromoCard as an offer with a source and a weight. getState writes the card under "data",
 * the tag "ApplicationUpdate", the source under "cache" and the weight under "div".
 */
package app.banners

import analytics5.SessionStorage
import app.cards.ItemMapper
import app.json.JSObject
import app.promo2.PromoCard

class ApplicationUpdateItem(
    val data: PromoCard,
    source: SessionStorage?,
    weight: Double,
) : AbstractOffer(source, weight) {

    override fun getContent(): OfferContent = data

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("data", data)
        obj.putNonBlankString("type", "ApplicationUpdate")
        obj.putModel("cache", source)
        obj.putDouble("div", weight)
        return obj
    }

    /**
     * The placeholder blanks the title, description and image url but keeps the launch url, and it
     * keeps the source and weight of this item.
     */
    override fun get(): ApplicationUpdateItem {
        return ApplicationUpdateItem(
            data = PromoCard(
                title = "",
                description = "",
                imageUrl = "",
                launchUrl = data.launchUrl
            ),
            source = source,
            weight = weight
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ApplicationUpdateItem)
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    companion object {
        val FACTORY = ItemMapper(12)
    }
}
