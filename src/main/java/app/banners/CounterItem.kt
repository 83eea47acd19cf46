/*
 * Holds a StoryCard as an offer, tagged "Counter" in the state that getState writes, with the
 * source under "cache" and the weight under "div".
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import cards.StoryCard

class CounterItem(
    val data: StoryCard,
    source: SessionStorage?,
    weight: Double,
) : AbstractOffer(source, weight) {

    override fun getContent(): OfferContent = data

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("data", data)
        obj.putNonBlankString("type", "Counter")
        obj.putModel("cache", source)
        obj.putDouble("div", weight)
        return obj
    }

    /**
     * The placeholder drops all of data, using two empty strings, a zero float and nulls
     * elsewhere, and keeps the same source and weight.
     */
    override fun get(): CounterItem {
        return CounterItem(
            data = StoryCard("", "", null, null, null, null, null, 0.0f, null, null, null),
            source = source,
            weight = weight
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is CounterItem && data.hashCode() == other.data.hashCode())
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}
