/*
 * Holds grid data as an offer, tagged "Grid" in its state, with a placeholder copy from get.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import griddata.GridData

class GridItem(
    val data: GridData,
    source: SessionStorage?,
    weight: Double,
) : AbstractOffer(source, weight) {

    override fun getContent(): OfferContent = data

    /**
     * Priority is the number of grid items, so a grid of eight items gives 8.
     */
    override fun getPriority(): Int {
        return data.items.size
    }

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("data", data)
        obj.putNonBlankString("type", "Grid")
        obj.putModel("cache", source)
        obj.putDouble("div", weight)
        return obj
    }

    /**
     * The placeholder keeps at most the first six items, each as its empty copy: ten items give
     * six blanks, and four give four. The title stays as "" only if it had text.
     */
    override fun get(): GridItem {
        return GridItem(
            data = data.copy(
                title = if (!data.title.isNullOrBlank()) "" else null,
                header = null,
                items = data.items.take(6).map { offer ->
                    offer.toEmptyCopy()
                },
                footer = null,
                showAll = null
            ),
            source = source,
            weight = weight
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other
                || (other is GridItem && data == other.data
                && weight == other.weight)
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}
