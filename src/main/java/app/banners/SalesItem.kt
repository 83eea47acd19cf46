/*
 * Holds a ContentSection as an offer, tagged "Sales" in its state, and can give an empty
 * placeholder of itself.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import app.sections.ContentSection
import app.sections.StoriesSection

class SalesItem(
    val data: ContentSection,
    source: SessionStorage?,
    weight: Double
) : AbstractOffer(source, weight) {

    override fun getContent(): OfferContent = data

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("data", data)
        obj.putNonBlankString("type", "Sales")
        obj.putModel("cache", source)
        obj.putDouble("div", weight)
        return obj
    }

    override fun get(): SalesItem {
        // The title turns to "" whenever it is not empty, so even a blank title keeps its slot.
        // Each item is cast to StoriesSection, which throws if it is another type. It then becomes
        // a blank one whose desc is "" only where the real desc had text.
        return SalesItem(
            data = ContentSection(
                null,
                if (!data.title.isNullOrEmpty()) "" else null,
                data.items.mapTo(ArrayList()) { offer ->
                    StoriesSection("", if (!(offer as StoriesSection).desc.isNullOrBlank()) "" else null, "", false, null, null)
                },
                null
            ),
            source = source,
            weight = weight
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is SalesItem)
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    companion object {
        val PARSER = BlockDecoder(2)
    }
}
