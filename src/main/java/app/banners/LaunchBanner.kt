/*
 * Wraps an AnalyticsItem as an offer that yields a placeholder of itself with no text, and writes
 * its data, the "Launch" type, source and weight into a JSObject.
 */
package app.banners

import analytics5.SessionStorage
import app.analytics17.AnalyticsItem
import app.cards.ItemMapper
import app.json.JSObject

class LaunchBanner(val data: AnalyticsItem, session: SessionStorage?, weight: Double)
    : AbstractOffer(session, weight) {

    override fun get(): LaunchBanner {
        // Title and description keep only whether they were present, as "" or null; every other
        // field is null in the placeholder.
        val emptyData = AnalyticsItem(
                null,
                if (data.title.isNullOrEmpty().not()) "" else null,
                if (data.description.isNullOrEmpty().not()) "" else null,
                null, null, null, null
        )
        return LaunchBanner(emptyData, source, weight)
    }

    override fun getContent(): AnalyticsItem = data
    override fun getState(): JSObject = JSObject { putModel("data", data); putNonBlankString("type", "Launch"); putModel("cache", source);
            putDouble("div", weight) }

    /**
     * Every LaunchBanner equals every other one, whatever its data.
     */
    override fun equals(other: Any?) = this === other || other is LaunchBanner

    override fun hashCode(): Int = data.hashCode()

    companion object {
        val typeTag = ItemMapper(22)
    }
}
