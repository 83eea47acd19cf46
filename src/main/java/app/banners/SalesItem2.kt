/*
 * Wraps an AnalyticsPayload as an offer cell tagged "Sales" in its JSObject state. get() swaps the
 * data for a payload of five nulls and keeps source and weight; getContent() returns the wrapped
 * payload.
 */
package app.banners

import app.analytics3.AnalyticsPayload
import analytics5.SessionStorage
import app.json.JSObject

class SalesItem2(
    val data: AnalyticsPayload,
    source: SessionStorage?,
    weight: Double
) : AbstractOffer(source, weight) {

    override fun get(): SalesItem2 {
        return SalesItem2(
            data = AnalyticsPayload(null, null, null, null, null),
            source = source,
            weight = weight
        )
    }

    override fun getContent(): AnalyticsPayload = data

    /**
     * The keys "cache" and "div" hold the source and weight given to AbstractOffer, as in the
     * sibling cells.
     */
    override fun getState() = JSObject {
        put("data", data)
        put("type", "Sales")
        put("cache", source)
        put("div", weight)
    }

    // Any two cells of this type count as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SalesItem2) return false
        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    companion object {
        val TYPE = BlockDecoder(2)
    }
}
