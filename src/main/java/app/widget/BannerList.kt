/*
 * List of banner items with optional analytics, serialized into a JSObject and exposed as offer
 * content.
 */
package app.widget

import app.analytics6.WidgetsAnalyticsParams
import app.analytics6.TypeSource
import analytics5.ValueProvider
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder

class BannerList(val items: ArrayList<BannerItem>, val analytics: WidgetsAnalyticsParams?) : StateHolder, ValueProvider,
        TypeSource, OfferContent {

    override fun getState(): JSObject {
            val json = JSObject(null as String?)
            json.putList("items", items)
            json.putObject("analytics", analytics)
            return json
        }

    override val source: WidgetsAnalyticsParams? get() = analytics

    /**
     * Any two BannerList instances compare equal, whatever items they hold.
     */
    override fun equals(other: Any?): Boolean = this === other || other is BannerList

    /**
     * Sums the item hashes and adds the list's own hash; for an empty list this is 0 + 1 = 1.
     */
    override fun hashCode(): Int = items.fold(0) { acc: Int, widget: BannerItem -> acc + widget.hashCode() } + items.hashCode()


}
