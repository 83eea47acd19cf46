package app.infobanner

import analytics5.ValueProvider
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder

/**
 * The content of an info banner (ItemMapper kind 20 reads it from the widget's "data": "title",
 * "desc", "bgColor" and the analytics): InfoBannerWidget shows the title and the subtitle (the
 * "desc" text) as HTML on the background colour.
 */
class InfoData(
    val title: String?,
    val subtitle: String?,
    val bgColor: String?,
    val analytics: WidgetsAnalyticsParams?,
) : StateHolder, ValueProvider, TypeSource, OfferContent {

    /** The "desc" text under its other name. */
    val description: String?
        get() = subtitle

    override val source: WidgetsAnalyticsParams?
        get() = analytics

    /** The keys ItemMapper reads back. */
    override fun getState(): JSObject {
        val state = JSObject()
        state.putNonBlankString("title", title)
        state.putNonBlankString("desc", subtitle)
        state.putNonBlankString("bgColor", bgColor)
        state.putModel("analytics", analytics)
        return state
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is InfoData && title == other.title && subtitle == other.subtitle &&
            bgColor == other.bgColor && analytics == other.analytics)

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (analytics?.hashCode() ?: 0)
        return result
    }
}
