/*
 * Holds carousel data as an offer. getState tags it "Carousel", and get builds an empty
 * placeholder of the same shape.
 */
package app.banners

import analytics5.SessionStorage
import app.carousel2.CarouselData
import app.json.JSObject

class CarouselItem(
    val data: CarouselData,
    source: SessionStorage?,
    weight: Double,
) : AbstractOffer(source, weight) {

    override fun getContent(): OfferContent = data

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("data", data)
        obj.putNonBlankString("type", "Carousel")
        obj.putModel("cache", source)
        obj.putDouble("div", weight)
        return obj
    }

    /**
     * Title and desc become "" only where the real carousel had text, and null otherwise, so the
     * placeholder keeps their slots. Header, footer and showAll are dropped and auto scroll is
     * off. Each item becomes its empty copy, so five items give five blanks.
     */
    override fun get(): CarouselItem {
        return CarouselItem(
            data = data.copy(
                title = if (!data.title.isNullOrBlank()) "" else null,
                desc = if (!data.desc.isNullOrBlank()) "" else null,
                header = null,
                footer = null,
                items = data.items.map { it.toEmptyCopy() },
                autoScroll = false,
                showAll = null
            ),
            source = source,
            weight = weight
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is CarouselItem && data == other.data)
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}
