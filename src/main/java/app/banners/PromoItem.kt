/*
 * Wraps a carousel as one offer cell, with source and weight passed to AbstractOffer. get() builds
 * a placeholder copy that keeps where texts existed but not their content. getContent() returns
 * the wrapped carousel unchanged, and getState() writes data, the "Promo" tag, source and weight
 * into one JSObject.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import ui.promo.Carousel
import ui.promo.PromoBanner

class PromoItem(
    val data: Carousel,
    source: SessionStorage?,
    weight: Double
) : AbstractOffer(source, weight) {

    // Keeps the first three banners; texts that are present become empty.
    override fun get(): PromoItem {
        // Example: five items give three banners; a title "Sale" becomes "", while a null or blank
        // title stays null.
        val banners = data.items.take(3).map {
            PromoBanner(
                "",
                it.title?.takeIf { it.isNotBlank() }?.let { "" },
                it.description?.takeIf { it.isNotBlank() }?.let { "" },
                "",
                "",
                false,
                null,
                null,
                null,
                null,
                null
            )
        }
        // The copy keeps the original id but turns rotation off and drops size and analytics.
        val newData = Carousel(
            id = data.id,
            items = banners,
            rotation = false,
            size = null,
            analytics = null
        )
        // Source and weight pass through unchanged, so only the content differs from this cell.
        return PromoItem(newData, source, weight)
    }

    override fun getContent(): Carousel = data

    override fun getState() = JSObject {
        put("data", data)
        put("type", "Promo")
        put("cache", source)
        put("div", weight)
    }

    // Any two cells of this type count as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoItem) return false
        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    companion object {
        /**
         * This class uses BlockDecoder(0); the sibling cells shown use 1, 2, 3 and 9.
         */
        val TYPE = BlockDecoder(0)
    }
}
